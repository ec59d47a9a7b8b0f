/*
 * Holds a user's profile, identity and settings, and moves them between Android components as a
 * Parcelable. Most fields are read through getters, with a handful of setters for editable profile
 * data. writeToParcel and the protected Parcel constructor handle the same fixed field sequence
 * and must stay in step, because reordering, adding or dropping a field on one side shifts every
 * later read. getEffectiveUserId reduces the two id fields to a single value, and Gson's
 * SerializedName maps the userType JSON key onto a differently named field.
 */
package com.sysabex.gncplay.base.user.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sysabex.model.Club;

public class User implements Parcelable {
    public static final long FIZY_ADMIN_ID = 3947951;

    private long id;
    private String msisdn;
    private String openId;

    private String avatarUrl;
    private String segment;
    private int sysabexSubscriberFlag;

    /**
     * This field is parcelled with writeTypedArray, so a null array survives the round trip as
     * null.
     */
    private Club[] sysabexClubs;

    private String crmProductId;
    private String gsmOperator;

    private String countryCode;
    private String countryISO2;

    /**
     * Parcelled as a nested Parcelable and read back with the UserSettings class loader.
     */
    private UserSettings settings;

    private String agreementVersion;

    private String username;

    @Nullable
    private String name;

    @Nullable
    private String firstName;

    @Nullable
    private String email;
    private boolean isPublicProfile;

    private boolean onOperatorNetwork;

    @Nullable
    private String loginFacebookId;

    /**
     * Gson reads this field from the JSON key userType rather than from the field's own name.
     */
    @SerializedName("userType")
    private int fizyUserType;

    private long userId;
    private String encryptedMsisdn;
    private long firstLoginDate;
    private int msisdnStatus;

    @Nullable
    private String encryptedId;

    @Nullable
    private UserClusterDto userClusterDto;

    @Nullable
    private String privacyPolicyVersion;

    private String profileImage;
    private long birthDate;

    public User() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    public void setPublicProfile(boolean publicProfile) {
        isPublicProfile = publicProfile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountryISO2() {
        return countryISO2;
    }

    public String getCrmProductId() {
        return crmProductId;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getEncryptedId() {
        return encryptedId;
    }

    public String getEncryptedMsisdn() {
        return encryptedMsisdn;
    }

    public long getFirstLoginDate() {
        return firstLoginDate;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    public int getFizyUserType() {
        return fizyUserType;
    }

    public String getGsmOperator() {
        return gsmOperator;
    }

    /**
     * Prefers userId, falls back to id, and gives -1 when both are 0. For example, userId 0 with
     * id 42 returns 42, while userId 7 with id 42 returns 7.
     */
    public long getEffectiveUserId() {
        if (userId != 0) {
            return userId;
        } else if (id != 0) {
            return id;
        }

        return -1;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getMsisdnStatus() {
        return msisdnStatus;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    public void setPrivacyPolicyVersion(String privacyPolicyVersion) {
        this.privacyPolicyVersion = privacyPolicyVersion;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public UserSettings getSettings() {
        return settings;
    }

    @Nullable
    public UserClusterDto getUserClusterDto() {
        return userClusterDto;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.msisdn);
        dest.writeString(this.openId);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.segment);
        dest.writeInt(this.sysabexSubscriberFlag);
        dest.writeTypedArray(this.sysabexClubs, flags);
        dest.writeString(this.crmProductId);
        dest.writeString(this.gsmOperator);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryISO2);
        dest.writeParcelable(this.settings, flags);
        dest.writeString(this.agreementVersion);
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.email);
        // Booleans travel as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.onOperatorNetwork ? (byte) 1 : (byte) 0);
        dest.writeString(this.loginFacebookId);
        dest.writeLong(this.userId);
        dest.writeString(this.encryptedMsisdn);
        dest.writeInt(this.fizyUserType);
        dest.writeString(this.encryptedId);
        dest.writeParcelable(this.userClusterDto, flags);
        dest.writeString(this.firstName);
    }

    /**
     * Both 0 and -1 count as having no first login date; any other value, including other
     * negatives, counts as present.
     */
    public boolean hasFirstLoginDate() {
        return firstLoginDate != -1 && firstLoginDate != 0;
    }

    public boolean isPublicProfile() {
        return isPublicProfile;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch shifts every later value into
     * the wrong field.
     */
    protected User(Parcel in) {
        this.id = in.readLong();
        this.msisdn = in.readString();
        this.openId = in.readString();
        this.avatarUrl = in.readString();
        this.segment = in.readString();
        this.sysabexSubscriberFlag = in.readInt();
        // Club.CREATOR rebuilds each element, and the array length is read from the parcel itself.
        this.sysabexClubs = in.createTypedArray(Club.CREATOR);
        this.crmProductId = in.readString();
        this.gsmOperator = in.readString();
        this.countryCode = in.readString();
        this.countryISO2 = in.readString();
        this.settings = in.readParcelable(UserSettings.class.getClassLoader());
        this.agreementVersion = in.readString();
        this.username = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        // Any non-zero byte reads as true.
        this.onOperatorNetwork = in.readByte() != 0;
        this.loginFacebookId = in.readString();
        this.userId = in.readLong();
        this.encryptedMsisdn = in.readString();
        this.fizyUserType = in.readInt();
        this.encryptedId = in.readString();
        this.userClusterDto = in.readParcelable(UserClusterDto.class.getClassLoader());
        this.firstName = in.readString();
    }

    /**
     * Android uses this to rebuild User objects and User arrays from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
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
