/*
 * Holds one purchasable package offer (name, description, offer id, price, unit and status flags)
 * and can be passed between Android components as a Parcelable. writeToParcel writes the fields in
 * a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. ofListeningPackage builds an instance from a ListeningPackageView and fills
 * only part of the fields. getPriceText joins the price and its unit for display.
 */
package com.sysabex.gncplay.viewModel.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.ListeningPackageView;

import java.math.BigDecimal;

public class PackageWrapper implements Parcelable {
    /**
     * Values for mType; ofListeningPackage always uses PACKAGE_SYSABEX.
     */
    public static final int PACKAGE_SYSABEX = 0;
    public static final int PACKAGE_DAILY = 1;
    public static final int PACKAGE_PLAY_STORE = 2;
    public static final int PACKAGE_APP_STORE = 3;

    public static final String WEEKLY_25 = "23240";

    public static final String MONTHLY_50 = "36520";
    public static final String MONTHLY_25 = "36521";

    public static final String FIZY_MUSIC = "602960203";
    public static final String FIZY_VIDEO_MUSIC = "603075081";

    public static final String LIMITLESS_MUSIC = "ps_sinirsiz_muzik_01";
    public static final String EKSTRA_MUSIC = "ps_ekstra_muzik_01";

    public static final String PREMIUM_1 = "603820232";
    public static final String PREMIUM_2 = "603820236";

    public @interface PackageOfferId {

    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Creator<PackageWrapper> CREATOR = new Creator<PackageWrapper>() {


        @Override
        public PackageWrapper createFromParcel(Parcel source) {
            return new PackageWrapper(source);
        }

        @Override
        public PackageWrapper[] newArray(int size) {
            return new PackageWrapper[size];
        }
    };

    private String mName;
    private String mDescription;
    private String mId;
    private String mPrice;
    private boolean isBought; //default false
    private boolean isListeningPackage;
    private int mType;
    private String agremeentUrl;
    /**
     * Not set by ofListeningPackage, so it is null there and is parcelled as a null Serializable.
     */
    private BigDecimal decimalPrice;
    private String priceUnit;

    private String smsKeyword;
    private boolean dsaVisibility;
    private String statusInfo;
    private String family;

    /**
     * Leaves every field at its default (null, false or 0); ofListeningPackage fills fields in
     * after this.
     */
    public PackageWrapper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // Booleans are stored as single bytes, 1 or 0.
        dest.writeString(this.mName);
        dest.writeString(this.mDescription);
        dest.writeString(this.mId);
        dest.writeString(this.mPrice);
        dest.writeByte(this.isBought ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListeningPackage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mType);
        dest.writeString(this.agremeentUrl);
        // writeSerializable works because BigDecimal is Serializable; the constructor casts the
        // value back.
        dest.writeSerializable(this.decimalPrice);
        dest.writeString(this.priceUnit);


        dest.writeString(this.smsKeyword);
        dest.writeByte(this.dsaVisibility ? (byte) 1 : (byte) 0);
        dest.writeString(this.statusInfo);
        dest.writeString(this.family);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. A changed or missing step would
     * shift every later field.
     */
    protected PackageWrapper(Parcel in) {
        this.mName = in.readString();
        this.mDescription = in.readString();
        this.mId = in.readString();
        this.mPrice = in.readString();
        // Any nonzero byte counts as true, the reverse of the 1/0 written.
        this.isBought = in.readByte() != 0;
        this.isListeningPackage = in.readByte() != 0;
        this.mType = in.readInt();
        this.agremeentUrl = in.readString();
        this.decimalPrice = (BigDecimal) in.readSerializable();
        this.priceUnit = in.readString();

        this.smsKeyword = in.readString();
        this.dsaVisibility = in.readByte() != 0;
        this.statusInfo = in.readString();
        this.family = in.readString();
    }

    /**
     * The wrapper of an offered listening package (listeningpackage/list); bought when the user holds it.
     */
    public static PackageWrapper ofListeningPackage(ListeningPackageView view, boolean bought) {
        // agremeentUrl, decimalPrice, dsaVisibility and statusInfo are not filled here and keep
        // their defaults.
        PackageWrapper wrapper = new PackageWrapper();
        wrapper.mName = view.getName();
        wrapper.mDescription = view.getDescription();
        wrapper.mId = view.getOfferId();
        wrapper.mPrice = view.getPrice();
        wrapper.priceUnit = view.getPriceUnit();
        wrapper.smsKeyword = view.getSmsKeyword();
        wrapper.family = view.getFamily();
        wrapper.isBought = bought;
        wrapper.isListeningPackage = true;
        wrapper.mType = PACKAGE_SYSABEX;
        return wrapper;
    }

    public String getTitle() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    /** The price with its unit ("59.99 TL"), or the price alone. */
    public String getPriceText() {
        // For example, price "9.90" with a null unit gives "9.90", with unit "USD" gives "9.90
        // USD", and a null price gives "" whatever the unit.
        if (mPrice == null) return "";
        return priceUnit == null ? mPrice : mPrice + " " + priceUnit;
    }

    public boolean isBought() {
        return isBought;
    }
}
