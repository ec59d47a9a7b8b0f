/*
 * Describes an upsell prompt: a title, a message, two button titles, an enabled flag, a launch
 * count, an on-launch flag, two package ids (hasPackageId and offerPackageId) and a hasShown
 * marker. It is a mutable bean that also travels through Parcels. Because hasShown is parceled
 * along with the other fields, the shown state survives being passed between components. The
 * public constructor starts hasShown as false, and the Parcel constructor restores whatever value
 * was written.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpsellOffer implements Parcelable {
    private String  title;
    private String  message;
    private String  cancelButtonTitle;
    private String  acceptButtonTitle;
    private boolean enable;
    private int     launchCount;
    private boolean onLaunch;
    private String  hasPackageId;
    private String  offerPackageId;
    /**
     * Changed only through setHasShown and the Parcel constructor.
     */
    private boolean hasShown;

    /**
     * Besides hasShown, nothing is set here: the strings start null, launchCount starts at 0 and
     * the other flags start false.
     */
    public UpsellOffer() {
        hasShown = false;
    }

    public String getAcceptButtonTitle() {
        return acceptButtonTitle;
    }

    public String getCancelButtonTitle() {
        return cancelButtonTitle;
    }

    public String getHasPackageId() {
        return hasPackageId;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public String getMessage() {
        return message;
    }

    public String getOfferPackageId() {
        return offerPackageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public boolean isOnLaunch() {
        return onLaunch;
    }

    public void setAcceptButtonTitle(String acceptButtonTitle) {
        this.acceptButtonTitle = acceptButtonTitle;
    }

    public void setCancelButtonTitle(String cancelButtonTitle) {
        this.cancelButtonTitle = cancelButtonTitle;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHasPackageId(String hasPackageId) {
        this.hasPackageId = hasPackageId;
    }

    public void setHasShown(boolean hasShown) {
        this.hasShown = hasShown;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOfferPackageId(String offerPackageId) {
        this.offerPackageId = offerPackageId;
    }

    public void setOnLaunch(boolean onLaunch) {
        this.onLaunch = onLaunch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(cancelButtonTitle);
        dest.writeString(acceptButtonTitle);
        dest.writeInt(enable ? 1 : 0);
        dest.writeInt(launchCount);
        dest.writeInt(onLaunch ? 1 : 0);
        dest.writeString(hasPackageId);
        dest.writeString(offerPackageId);
        dest.writeInt(hasShown ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel step for step; each flag is true only when its int is exactly 1.
     */
    protected UpsellOffer(Parcel in) {
        title = in.readString();
        message = in.readString();
        cancelButtonTitle = in.readString();
        acceptButtonTitle = in.readString();
        enable = in.readInt() == 1;
        launchCount = in.readInt();
        onLaunch = in.readInt() == 1;
        hasPackageId = in.readString();
        offerPackageId = in.readString();
        hasShown = in.readInt() == 1;
    }

    /**
     * Android uses this CREATOR to rebuild offers and offer arrays from a Parcel.
     */
    public static final Creator<UpsellOffer> CREATOR = new Creator<UpsellOffer>() {
        @Override
        public UpsellOffer createFromParcel(Parcel in) {
            return new UpsellOffer(in);
        }

        @Override
        public UpsellOffer[] newArray(int size) {
            return new UpsellOffer[size];
        }
    };
}
