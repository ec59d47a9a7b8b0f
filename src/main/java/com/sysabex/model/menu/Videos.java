/*
 * Groups the video section's menu entries: a VideosNewReleases block, five MenuBaseDetail entries
 * and a tab-bar flag. writeToParcel writes the base data, then the releases block, the five
 * details and the flag last. The Parcel constructor reads them in this same sequence, so adding or
 * moving a field means changing both together.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This object includes NewReleases, Popular Videos objects.
 */
public class Videos extends BaseMenuItem {
    private VideosNewReleases newlyReleases;
    private MenuBaseDetail popularVideos;
    private MenuBaseDetail choosenVideos;
    private MenuBaseDetail tvChannels;
    private MenuBaseDetail latestWatched;
    private MenuBaseDetail videoListTheme;
    /**
     * Starts false; within this class only the Parcel constructor assigns it.
     */
    private boolean showOnTabbar = false;

    /**
     * @return choosenVideos object
     */
    public MenuBaseDetail getChoosenVideos() {
        return choosenVideos;
    }

    /**
     * @return latestWatched object
     */
    public MenuBaseDetail getLatestWatched() {
        return latestWatched;
    }

    /**
     * @return newlyReleases object
     */
    public VideosNewReleases getNewlyReleases() {
        return newlyReleases;
    }

    /**
     * @return popularVideos object
     */
    public MenuBaseDetail getPopularVideos() {
        return popularVideos;
    }

    /**
     * @return tvChannels object
     */
    public MenuBaseDetail getTvChannels() {
        return tvChannels;
    }

    /**
     * @return videoListTheme object
     */
    public MenuBaseDetail getVideoListTheme() {
        return videoListTheme;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null entries survive the round trip: writeParcelable records a null marker and
        // readParcelable hands back null.
        dest.writeParcelable(this.newlyReleases, flags);
        dest.writeParcelable(this.popularVideos, flags);
        dest.writeParcelable(this.choosenVideos, flags);
        dest.writeParcelable(this.tvChannels, flags);
        dest.writeParcelable(this.latestWatched, flags);
        dest.writeParcelable(this.videoListTheme, flags);
        // Written as 1 or 0 so the reader can test for a nonzero byte.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    public Videos() {
    }

    protected Videos(Parcel in) {
        super(in);
        // The releases block is read with the VideosNewReleases class loader, unlike the
        // MenuBaseDetail entries after it.
        this.newlyReleases = in.readParcelable(VideosNewReleases.class.getClassLoader());
        this.popularVideos = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.choosenVideos = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.tvChannels = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.latestWatched = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.videoListTheme = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild Videos from a Parcel; newArray gives an array of
     * nulls.
     */
    public static final Parcelable.Creator<Videos> CREATOR = new Parcelable.Creator<Videos>() {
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
