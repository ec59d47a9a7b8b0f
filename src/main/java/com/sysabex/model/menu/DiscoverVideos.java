/*
 * Video section of Discover with no fields of its own; it parcels only the base menu fields, and
 * its CREATOR lets Discover restore its videos slot as this type.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class DiscoverVideos extends BaseMenuItem {

    public DiscoverVideos() {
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
     * Reads nothing beyond the base fields, matching writeToParcel.
     */
    protected DiscoverVideos(Parcel in) {
        super(in);
    }

    public static final Creator<DiscoverVideos> CREATOR = new Creator<DiscoverVideos>() {
        @Override
        public DiscoverVideos createFromParcel(Parcel source) {
            return new DiscoverVideos(source);
        }

        @Override
        public DiscoverVideos[] newArray(int size) {
            return new DiscoverVideos[size];
        }
    };
}
