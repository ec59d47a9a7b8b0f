/*
 * Describes a listening package offer and parcels it for passing between Android components. It
 * holds a price and unit, offer ids, an SMS keyword, category, user type, family, an int type and
 * a set of feature flags. Every field has a getter, but only family, type, paid, premium and
 * advertisement have setters; the rest arrive through deserialization or the parcel. writeToParcel
 * and the Parcel constructor walk the same twenty fields in the same order, storing each boolean
 * as one byte.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.base.BasePacket;

public class ListeningPackageView extends BasePacket {
    private String family;
    private String offerId;
    private String price;
    private String relatedSdpOfferId;
    private String priceUnit;
    private String smsKeyword;
    private String categoryName;
    private String userTypeName;

    /**
     * These explicit false initializers equal the Java default. A package built with the
     * no-argument constructor therefore starts with every flag false and type 0.
     */
    private boolean allRadiosAvailable = false;
    private boolean exclusiveVideo = false;
    private boolean highSoundQuality = false;
    private boolean welcomePackage = false;
    private boolean radioPackage = false;
    private boolean providerRestriction = false;
    private boolean forOffline;
    private boolean forVideo;
    private boolean premium;
    private boolean advertisement = false;
    private boolean paid;
    /** A package without a listening-time limit (not parcelled). */
    private boolean isUnlimited;

    /**
     * A plain int with no named values in this class. It defaults to 0 and round-trips through the
     * parcel with writeInt and readInt.
     */
    private int type;

    public ListeningPackageView() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getAdvertisement() {
        return advertisement;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Because the field is not restored from a Parcel, a package rebuilt that way always reports
     * false here.
     */
    public boolean getIsUnlimited() {
        return isUnlimited;
    }

    public String getFamily() {
        return family;
    }

    public boolean getForOffline() {
        return forOffline;
    }

    /** The package covers videos too. */
    public boolean getForVideo() {
        return forVideo;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getRelatedSdpOfferId() {
        return relatedSdpOfferId;
    }

    public String getSmsKeyword() {
        return smsKeyword;
    }

    public int getType() {
        return type;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public boolean isAllRadiosAvailable() {
        return allRadiosAvailable;
    }

    public boolean isExclusiveVideo() {
        return exclusiveVideo;
    }

    public boolean isHighSoundQuality() {
        return highSoundQuality;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isProviderRestriction() {
        return providerRestriction;
    }

    public boolean isRadioPackage() {
        return radioPackage;
    }

    public boolean isWelcomePackage() {
        return welcomePackage;
    }

    public void setAdvertisement(boolean advertisement) {
        this.advertisement = advertisement;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order. Only the pairing with the
        // Parcel constructor matters, so reorder both methods together or neither.
        dest.writeString(this.offerId);
        dest.writeString(this.price);
        // Each boolean goes out as one byte, 1 or 0.
        dest.writeByte(this.forOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.relatedSdpOfferId);
        dest.writeInt(this.type);
        dest.writeByte(this.allRadiosAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exclusiveVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.highSoundQuality ? (byte) 1 : (byte) 0);
        dest.writeByte(this.welcomePackage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.radioPackage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.providerRestriction ? (byte) 1 : (byte) 0);
        dest.writeString(this.priceUnit);
        dest.writeString(this.smsKeyword);
        dest.writeByte(this.advertisement ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryName);
        dest.writeString(this.userTypeName);
        dest.writeByte(this.paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
        dest.writeString(this.family);
    }

    /**
     * Mirrors writeToParcel step by step, turning any nonzero byte into true. A mismatch in order
     * would misread every field after the first difference, for example reading a string where a
     * byte was written.
     */
    protected ListeningPackageView(Parcel in) {
        this.offerId = in.readString();
        this.price = in.readString();
        this.forOffline = in.readByte() != 0;
        this.forVideo = in.readByte() != 0;
        this.relatedSdpOfferId = in.readString();
        this.type = in.readInt();
        this.allRadiosAvailable = in.readByte() != 0;
        this.exclusiveVideo = in.readByte() != 0;
        this.highSoundQuality = in.readByte() != 0;
        this.welcomePackage = in.readByte() != 0;
        this.radioPackage = in.readByte() != 0;
        this.providerRestriction = in.readByte() != 0;
        this.priceUnit = in.readString();
        this.smsKeyword = in.readString();
        this.advertisement = in.readByte() != 0;
        this.categoryName = in.readString();
        this.userTypeName = in.readString();
        this.paid = in.readByte() != 0;
        this.premium = in.readByte() != 0;
        this.family = in.readString();
    }

    /**
     * Lets the framework and readParcelable callers rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ListeningPackageView> CREATOR = new Parcelable.Creator<ListeningPackageView>() {
        @Override
        public ListeningPackageView createFromParcel(Parcel source) {
            return new ListeningPackageView(source);
        }

        @Override
        public ListeningPackageView[] newArray(int size) {
            return new ListeningPackageView[size];
        }
    };
}
