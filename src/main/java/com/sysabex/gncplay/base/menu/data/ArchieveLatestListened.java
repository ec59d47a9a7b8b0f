/*
 * Menu item that adds two nested MenuBaseDetail entries, songs and playlists, to the BaseMenuItem
 * data and round-trips them through a Parcel.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ArchieveLatestListened extends BaseMenuItem {
    private MenuBaseDetail songs;
    private MenuBaseDetail playlists;

    public static final Parcelable.Creator<ArchieveLatestListened> CREATOR = new Parcelable.Creator<ArchieveLatestListened>() {
        @Override
        public ArchieveLatestListened createFromParcel(Parcel in) {
            return new ArchieveLatestListened(in);
        }

        @Override
        public ArchieveLatestListened[] newArray(int size) {
            return new ArchieveLatestListened[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields first, then songs, then playlists; the Parcel constructor reads in
     * this same order, so any added field needs matching changes in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.songs, flags);
        dest.writeParcelable(this.playlists, flags);
    }

    public ArchieveLatestListened() {
    }

    protected ArchieveLatestListened(Parcel in) {
        super(in);
        // readParcelable gives back null where writeParcelable was given null, so either entry can
        // come back empty.
        this.songs = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.playlists = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }
}
