/*
 * Describes a music library menu section: several child entries, an offline-lists group and a
 * tab-bar flag, flattened into a Parcel after the BaseMenuItem fields. Getters expose each child
 * and there are no setters, so an instance built with the no-arg constructor has every child null
 * and the flag false.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class MyMusic extends BaseMenuItem {
    private boolean showOnTabbar = false;
    private BaseMenuItem playlist;
    private BaseMenuItem videoPlaylist;
    private BaseMenuItem albums;
    private OfflineLists offlineLists;
    private BaseMenuItem recentlyListened;
    private BaseMenuItem artists;

    public MyMusic() {

    }

    public BaseMenuItem getAlbums() {
        return albums;
    }

    public BaseMenuItem getArtists() {
        return artists;
    }

    public OfflineLists getOfflineLists() {
        return offlineLists;
    }

    public BaseMenuItem getPlaylist() {
        return playlist;
    }

    public BaseMenuItem getRecentlyListened() {
        return recentlyListened;
    }

    public BaseMenuItem getVideoPlaylist() {
        return videoPlaylist;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    public static final Creator<MyMusic> CREATOR = new Creator<MyMusic>() {
        @Override
        public MyMusic createFromParcel(Parcel in) {
            return new MyMusic(in);
        }

        @Override
        public MyMusic[] newArray(int size) {
            return new MyMusic[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.playlist, flags);
        dest.writeParcelable(this.videoPlaylist, flags);
        dest.writeParcelable(this.albums, flags);
        dest.writeParcelable(this.offlineLists, flags);
        dest.writeParcelable(this.recentlyListened, flags);
        // The flag sits between recentlyListened and artists, not at the end. The constructor
        // reads it at the same position; moving it on one side only would misread the byte and
        // every value after it.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.artists, flags);
    }

    protected MyMusic(Parcel in) {
        super(in);
        // The class loader only resolves the stored class name, so a child written as a
        // BaseMenuItem subclass is rebuilt as that subclass.
        this.playlist = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.videoPlaylist = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.albums = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.offlineLists = in.readParcelable(OfflineLists.class.getClassLoader());
        this.recentlyListened = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
        this.artists = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
