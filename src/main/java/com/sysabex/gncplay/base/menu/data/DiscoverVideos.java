/*
 * Parcelable menu item with no fields of its own, so writing and reading are left entirely to
 * BaseMenuItem, and CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverVideos extends BaseMenuItem {

    public static final Parcelable.Creator<DiscoverVideos> CREATOR = new Parcelable.Creator<DiscoverVideos>() {
        @Override
        public DiscoverVideos createFromParcel(Parcel source) {
            return new DiscoverVideos(source);
        }

        @Override
        public DiscoverVideos[] newArray(int size) {
            return new DiscoverVideos[size];
        }
    };

    public DiscoverVideos() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Must stay paired with writeToParcel. Any field written there has to be read here in the same
     * position, after the base fields.
     */
    protected DiscoverVideos(Parcel in) {
        super(in);
    }
}
