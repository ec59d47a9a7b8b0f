/*
 * Menu item that adds two detail sections, songs and playlists, and parcels them in that order
 * after the base fields. Its parcel layout matches ArchieveLatestListened, but its own CREATOR
 * keeps the two types apart when unparcelled.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class DiscoverLatestListened extends BaseMenuItem {

    private MenuBaseDetail songs;
    private MenuBaseDetail playlists;

    public DiscoverLatestListened() {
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
     * Must read songs before playlists to match writeToParcel, and both come back null if they
     * were written as null.
     */
    protected DiscoverLatestListened(Parcel in) {
        super(in);
        this.songs = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.playlists = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    public static final Creator<DiscoverLatestListened> CREATOR = new Creator<DiscoverLatestListened>() {
        @Override
        public DiscoverLatestListened createFromParcel(Parcel source) {
            return new DiscoverLatestListened(source);
        }

        @Override
        public DiscoverLatestListened[] newArray(int size) {
            return new DiscoverLatestListened[size];
        }
    };
}
