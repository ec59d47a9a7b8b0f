/*
 * Video menu section: the BaseMenuItem fields plus new releases, popular, chosen, TV channels,
 * latest watched and list-theme sections and a tab-bar flag, each with a getter. Parcel writing
 * and reading go parent first, then the six sections in declaration order, then the flag byte.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Videos extends BaseMenuItem {

    private VideosNewReleases newlyReleases;
    private MenuBaseDetail popularVideos;
    private MenuBaseDetail choosenVideos;
    /** The TV channels section (the older video tab, VideoListFragment, reads it). */
    private MenuBaseDetail tvChannels;

    private MenuBaseDetail latestWatched;

    private MenuBaseDetail videoListTheme;
    private boolean showOnTabbar = false;

    public Videos() {
    }

    public MenuBaseDetail getChoosenVideos() {
        return choosenVideos;
    }

    public MenuBaseDetail getTvChannels() {
        return tvChannels;
    }

    public MenuBaseDetail getLatestWatched() {
        return latestWatched;
    }

    public VideosNewReleases getNewlyReleases() {
        return newlyReleases;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MenuBaseDetail getPopularVideos() {
        return popularVideos;
    }

    public MenuBaseDetail getVideoListTheme() {
        return videoListTheme;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // newlyReleases has its own type, VideosNewReleases, and is read with that type's class
        // loader. The five sections after it are all MenuBaseDetail and are told apart by position
        // alone.
        dest.writeParcelable(this.newlyReleases, flags);
        dest.writeParcelable(this.popularVideos, flags);
        dest.writeParcelable(this.choosenVideos, flags);
        dest.writeParcelable(this.tvChannels, flags);
        dest.writeParcelable(this.latestWatched, flags);
        dest.writeParcelable(this.videoListTheme, flags);
        // The flag byte is written last, after every nested object, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected Videos(Parcel in) {
        super(in);
        this.newlyReleases = in.readParcelable(VideosNewReleases.class.getClassLoader());
        this.popularVideos = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.choosenVideos = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.tvChannels = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.latestWatched = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.videoListTheme = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        // This must stay the last read. Moved earlier, it would consume data written for a section
        // and misalign every read after it.
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Creator<Videos> CREATOR = new Creator<Videos>() {
        @Override
        public Videos createFromParcel(Parcel source) {
            return new Videos(source);
        }

        @Override
        public Videos[] newArray(int size) {
            return new Videos[size];
        }
    };
}
