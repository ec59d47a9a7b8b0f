/*
 * Menu item that adds two detail sections, songs and playlists, to the shared base fields and
 * carries them across Android Parcels. Writing and reading must follow the same order: base fields
 * first through the superclass, then songs, then playlists.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class ArchieveLatestListened extends BaseMenuItem {

    private MenuBaseDetail songs;
    private MenuBaseDetail playlists;

    public ArchieveLatestListened() {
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
     * Reads in exactly the order writeToParcel wrote, so swapping the two reads would put the
     * playlists detail into songs.
     */
    protected ArchieveLatestListened(Parcel in) {
        super(in);
        this.songs = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.playlists = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    public static final Creator<ArchieveLatestListened> CREATOR = new Creator<ArchieveLatestListened>() {
        @Override
        public ArchieveLatestListened createFromParcel(Parcel source) {
            return new ArchieveLatestListened(source);
        }

        @Override
        public ArchieveLatestListened[] newArray(int size) {
            return new ArchieveLatestListened[size];
        }
    };
}
