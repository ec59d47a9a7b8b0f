/*
 * Parcelable menu item that adds two MenuBaseDetail values, songs and playlists, to the fields of
 * BaseMenuItem. writeToParcel and the Parcel constructor must handle them in the same order, with
 * the base fields first.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverLatestListened extends BaseMenuItem {

    public static final Parcelable.Creator<DiscoverLatestListened> CREATOR = new Parcelable.Creator<DiscoverLatestListened>() {
        @Override
        public DiscoverLatestListened createFromParcel(Parcel source) {
            return new DiscoverLatestListened(source);
        }

        @Override
        public DiscoverLatestListened[] newArray(int size) {
            return new DiscoverLatestListened[size];
        }
    };
    private MenuBaseDetail songs;
    private MenuBaseDetail playlists;

    public DiscoverLatestListened() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.songs, flags);
        dest.writeParcelable(this.playlists, flags);
    }

    /**
     * Reads values back in the order they were written: base fields through super, then songs,
     * then playlists. Swapping the two reads would swap the values.
     */
    protected DiscoverLatestListened(Parcel in) {
        super(in);
        this.songs = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.playlists = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }
}
