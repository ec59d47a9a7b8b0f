/*
 * Models a user account as plain fields with getters and setters. Gson fills it, with one field
 * renamed through SerializedName, and it moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order with matching
 * types, because a Parcel carries no field names. CREATOR is how Android reaches that constructor.
 * getId merges the two identifier fields, userId and id, into one value.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sysabex.model.base.BaseModel;

public class User extends BaseModel implements Parcelable {
    public static final long FIZY_ADMIN_ID = 3947951;

    public static final String OPERATOR_TYPE_SYSABEX = "SYSABEX";
    public static final String OPERATOR_TYPE_KKTCELL = "KKTCELL";
    public static final String OPERATOR_TYPE_OTHER = "OTHER";

    private long id;
    /**
     * userId has no setter in this class, so it is filled only by deserialization or by the Parcel
     * constructor, and getId gives it priority over id.
     */
    private long userId;
    /**
     * Gson reads this field from the JSON key userType instead of the field's own name; it is
     * parceled as an int right after encryptedMsisdn.
     */
    @SerializedName("userType")
    private int fizyUserType;
    private String msisdn; // User MSISDN
    private String openId;
    private String avatarUrl; // User Avatar
    private String segment;
    private int sysabexSubscriberFlag;
    private Club[] sysabexClubs;
    private String crmProductId;

    private String gsmOperator;
    private String countryISO2;
    private String countryCode;
    private UserSettings settings;
    private String agreementVersion;

    private String username;
    private String name;
    private String loginEmail;
    private String loginFacebookId;
    private String encryptedMsisdn;

    private String privacyPolicyVersion;
    private String encryptedId;
    private boolean onOperatorNetwork;

    public User() {
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryISO2() {
        return countryISO2;
    }

    public String getCrmProductId() {
        return crmProductId;
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    public String getEncryptedMsisdn() {
        return encryptedMsisdn;
    }

    public int getFizyUserType() {
        return fizyUserType;
    }

    public String getGsmOperator() {
        return gsmOperator;
    }

    /**
     * Example: userId 0 and id 42 return 42; userId 7 and id 42 return 7; both 0 return -1.
     * Because setId writes only id, calling setId on an object whose userId is non-zero does not
     * change what this returns.
     */
    public long getId() {
        // Prefers userId, falls back to id, -1 when neither is set
        return userId != 0 ? userId : id != 0 ? id : -1;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public String getLoginFacebookId() {
        return loginFacebookId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Returns the same openId field as getOpenId.
     */
    public String getOpenid() {
        return openId;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    public String getSegment() {
        return segment;
    }

    public UserSettings getSettings() {
        return settings;
    }

    public Club[] getSysabexClubs() {
        return sysabexClubs;
    }

    public int getSysabexSubscriberFlag() {
        return sysabexSubscriberFlag;
    }

    public String getUsername() {
        return username;
    }

    public boolean isOnOperatorNetwork() {
        return onOperatorNetwork;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryISO2(String countryISO2) {
        this.countryISO2 = countryISO2;
    }

    public void setCrmProductId(String crmProductId) {
        this.crmProductId = crmProductId;
    }

    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    public void setEncryptedMsisdn(String encryptedMsisdn) {
        this.encryptedMsisdn = encryptedMsisdn;
    }

    public void setFizyUserType(int fizyUserType) {
        this.fizyUserType = fizyUserType;
    }

    public void setGsmOperator(String gsmOperator) {
        this.gsmOperator = gsmOperator;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public void setLoginFacebookId(String loginFacebookId) {
        this.loginFacebookId = loginFacebookId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnOperatorNetwork(boolean onOperatorNetwork) {
        this.onOperatorNetwork = onOperatorNetwork;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPrivacyPolicyVersion(String privacyPolicyVersion) {
        this.privacyPolicyVersion = privacyPolicyVersion;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setSettings(UserSettings settings) {
        this.settings = settings;
    }

    public void setSysabexClubs(Club[] sysabexClubs) {
        this.sysabexClubs = sysabexClubs;
    }

    public void setSysabexSubscriberFlag(int sysabexSubscriberFlag) {
        this.sysabexSubscriberFlag = sysabexSubscriberFlag;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a read at the same position in User(Parcel); adding, removing or
        // reordering a field in only one of the two shifts every later read onto the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.msisdn);
        dest.writeString(this.openId);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.segment);
        dest.writeInt(this.sysabexSubscriberFlag);
        // A null array is written as length -1 and comes back as null from createTypedArray.
        dest.writeTypedArray(this.sysabexClubs, flags);
        dest.writeString(this.crmProductId);
        dest.writeString(this.gsmOperator);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryISO2);
        // writeParcelable also writes the class name, so the reader needs a class loader that can
        // find UserSettings.
        dest.writeParcelable(this.settings, flags);
        dest.writeString(this.agreementVersion);
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.loginEmail);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte(this.onOperatorNetwork ? (byte) 1 : (byte) 0);
        dest.writeString(this.loginFacebookId);
        dest.writeLong(this.userId);
        dest.writeString(this.encryptedMsisdn);
        dest.writeInt(this.fizyUserType);
        dest.writeString(this.encryptedId);
        dest.writeString(this.privacyPolicyVersion);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; Android reaches it through
     * CREATOR.createFromParcel.
     */
    protected User(Parcel in) {
        this.id = in.readLong();
        this.msisdn = in.readString();
        this.openId = in.readString();
        this.avatarUrl = in.readString();
        this.segment = in.readString();
        this.sysabexSubscriberFlag = in.readInt();
        // Uses Club.CREATOR to rebuild each element, so Club must itself be Parcelable with a
        // matching CREATOR.
        this.sysabexClubs = in.createTypedArray(Club.CREATOR);
        this.crmProductId = in.readString();
        this.gsmOperator = in.readString();
        this.countryCode = in.readString();
        this.countryISO2 = in.readString();
        // The UserSettings class loader resolves the class name written by writeParcelable; a null
        // settings comes back as null.
        this.settings = in.readParcelable(UserSettings.class.getClassLoader());
        this.agreementVersion = in.readString();
        this.username = in.readString();
        this.name = in.readString();
        this.loginEmail = in.readString();
        this.onOperatorNetwork = in.readByte() != 0;
        this.loginFacebookId = in.readString();
        this.userId = in.readLong();
        this.encryptedMsisdn = in.readString();
        this.fizyUserType = in.readInt();
        this.encryptedId = in.readString();
        this.privacyPolicyVersion = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
