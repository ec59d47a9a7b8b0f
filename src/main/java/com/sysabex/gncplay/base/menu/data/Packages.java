/*
 * Menu item for purchase packages: listening and download in-app package pages, a store-check
 * detail and offerable packages, on top of the BaseMenuItem fields. Only the listening packages
 * have a getter here. Parcel writing and reading go parent first, then the four sections in
 * declaration order.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Packages extends BaseMenuItem {

    private MenuInAppPackages listeningPackages;
    private MenuInAppPackages downloadPackages;
    private MenuBaseDetail checkStorePackages;

    private OfferablePackages myOfferablePackages;

    public Packages() {
    }

    /** The listening packages page; its apiVersion tells which package API the server speaks. */
    public MenuInAppPackages getListeningPackages() {
        return listeningPackages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.listeningPackages, flags);
        // listeningPackages and downloadPackages share a type, so both are read with
        // MenuInAppPackages' loader. Only their order tells them apart.
        dest.writeParcelable(this.downloadPackages, flags);
        dest.writeParcelable(this.checkStorePackages, flags);
        dest.writeParcelable(this.myOfferablePackages, flags);
    }

    protected Packages(Parcel in) {
        super(in);
        // A null page written by writeToParcel comes back as null, so callers of
        // getListeningPackages must allow for that.
        this.listeningPackages = in.readParcelable(MenuInAppPackages.class.getClassLoader());
        this.downloadPackages = in.readParcelable(MenuInAppPackages.class.getClassLoader());
        this.checkStorePackages = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.myOfferablePackages = in.readParcelable(OfferablePackages.class.getClassLoader());
    }

    public static final Parcelable.Creator<Packages> CREATOR = new Parcelable.Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel source) {
            return new Packages(source);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
        }
    };
}
