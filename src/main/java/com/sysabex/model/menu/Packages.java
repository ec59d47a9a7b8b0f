/*
 * Models the packages part of the account menu: listening and download in-app package entries, a
 * store check entry and offerable packages. They are flattened into a Parcel after the
 * BaseMenuItem fields. MyAccount holds one as its myPackages child, so a Packages object is
 * written and read inside that parent's Parcel stream.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class Packages extends BaseMenuItem {
    private MenuInAppPackages listeningPackages;
    private MenuInAppPackages downloadPackages;
    private MenuBaseDetail checkStorePackages;
    private OfferablePackages myOfferablePackages;

    /**
     * Returns null on an instance from the no-arg constructor, or when a null was parcelled.
     */
    public MenuBaseDetail getCheckStorePackages() {
        return checkStorePackages;
    }

    public MenuInAppPackages getDownloadPackages() {
        return downloadPackages;
    }

    public MenuInAppPackages getListeningPackages() {
        return listeningPackages;
    }

    public OfferablePackages getMyOfferablePackages() {
        return myOfferablePackages;
    }

    public Packages() {

    }

    public static final Creator<Packages> CREATOR = new Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel in) {
            return new Packages(in);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first. The children follow in the order listening, download, store
        // check, offerable, and the Parcel constructor reads them in exactly the same sequence.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.listeningPackages, flags);
        dest.writeParcelable(this.downloadPackages, flags);
        dest.writeParcelable(this.checkStorePackages, flags);
        dest.writeParcelable(this.myOfferablePackages, flags);
    }

    protected Packages(Parcel in) {
        super(in);
        this.listeningPackages = in.readParcelable(MenuInAppPackages.class.getClassLoader());
        this.downloadPackages = in.readParcelable(MenuInAppPackages.class.getClassLoader());
        this.checkStorePackages = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.myOfferablePackages = in.readParcelable(OfferablePackages.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
