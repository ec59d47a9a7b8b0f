/*
 * Discover menu section bundling many optional sub-sections plus its own tab-bar flag; every
 * sub-section is a MenuBaseDetail except videos, which is a DiscoverVideos. It parcels by writing
 * the base fields, then every sub-section in a fixed order, then the flag, and the parcel
 * constructor reads them back in the same order. Getters expose some of the sub-sections, and a
 * sub-section that was never set stays null. Because sub-sections go through writeParcelable, each
 * carries its class name, so a subclass stored in a field is rebuilt as that subclass.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class Discover extends BaseMenuItem {

    /**
     * This field is private to Discover and separate from the field of the same name in
     * MenuBaseDetail; it is written last, after all sub-sections.
     */
    private boolean showOnTabbar = false;

    private MenuBaseDetail newReleases;
    private MenuBaseDetail banner;
    private DiscoverVideos videos;
    private MenuBaseDetail discoverList;
    private MenuBaseDetail themes;
    private MenuBaseDetail search;
    private MenuBaseDetail moodList;
    private MenuBaseDetail moodMeter;
    private MenuBaseDetail LMY;
    private MenuBaseDetail popularPlaylists;
    private MenuBaseDetail hotNow;
    private MenuBaseDetail liveConcert;
    private MenuBaseDetail timeline;
    private MenuBaseDetail dailyMix;
    private MenuBaseDetail latestSongRadios;
    private MenuBaseDetail latestListened;
    private MenuBaseDetail algorithmicLists;
    private MenuBaseDetail fizyForYou;
    private MenuBaseDetail albumReleaseradar;
    private MenuBaseDetail nostalgia;

    public Discover() {
    }

    public MenuBaseDetail getThemes() {
        return themes;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    public MenuBaseDetail getAlbumReleaseradar() {
        return albumReleaseradar;
    }

    public MenuBaseDetail getAlgorithmicLists() {
        return algorithmicLists;
    }

    public MenuBaseDetail getBanner() {
        return banner;
    }

    public MenuBaseDetail getDailyMix() {
        return dailyMix;
    }

    public MenuBaseDetail getFizyForYou() {
        return fizyForYou;
    }

    public MenuBaseDetail getHotNow() {
        return hotNow;
    }

    public MenuBaseDetail getLatestListened() {
        return latestListened;
    }

    public MenuBaseDetail getLatestSongRadios() {
        return latestSongRadios;
    }

    public MenuBaseDetail getMoodList() {
        return moodList;
    }

    /**
     * The order of these writes is the wire format. The constructor must read each slot at the
     * same position, so a new sub-section has to be added in both places at the same index.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.newReleases, flags);
        dest.writeParcelable(this.banner, flags);
        // Written as a Parcelable with its class name, so the read side can restore it as
        // DiscoverVideos using that class's loader.
        dest.writeParcelable(this.videos, flags);
        dest.writeParcelable(this.discoverList, flags);
        dest.writeParcelable(this.themes, flags);
        dest.writeParcelable(this.search, flags);
        dest.writeParcelable(this.moodList, flags);
        dest.writeParcelable(this.moodMeter, flags);
        dest.writeParcelable(this.LMY, flags);
        dest.writeParcelable(this.popularPlaylists, flags);
        dest.writeParcelable(this.hotNow, flags);
        dest.writeParcelable(this.liveConcert, flags);
        dest.writeParcelable(this.timeline, flags);
        dest.writeParcelable(this.dailyMix, flags);
        dest.writeParcelable(this.latestSongRadios, flags);
        dest.writeParcelable(this.latestListened, flags);
        dest.writeParcelable(this.algorithmicLists, flags);
        dest.writeParcelable(this.fizyForYou, flags);
        dest.writeParcelable(this.albumReleaseradar, flags);
        dest.writeParcelable(this.nostalgia, flags);
        // The flag comes after all twenty sub-sections, so the reader reaches it only after
        // consuming every one of them.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    public MenuBaseDetail getMoodMeter() {
        return moodMeter;
    }

    public MenuBaseDetail getNostalgia() {
        return nostalgia;
    }

    public MenuBaseDetail getPopularPlaylists() {
        return popularPlaylists;
    }

    /**
     * Mirrors writeToParcel slot by slot. readParcelable returns null for any sub-section written
     * as null, so missing sections stay null after the round trip.
     */
    protected Discover(Parcel in) {
        super(in);
        this.newReleases = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.banner = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        // Uses the DiscoverVideos loader because this slot holds that type, not MenuBaseDetail.
        this.videos = in.readParcelable(DiscoverVideos.class.getClassLoader());
        this.discoverList = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.themes = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.search = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.moodList = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.moodMeter = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.LMY = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.popularPlaylists = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.hotNow = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.liveConcert = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.timeline = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.dailyMix = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.latestSongRadios = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.latestListened = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.algorithmicLists = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.fizyForYou = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.albumReleaseradar = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.nostalgia = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        // Read last to match the write order; any shift above would make this byte come from a
        // sub-section's data.
        this.showOnTabbar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Lets Parcel rebuild Discover objects, including when a field declared as a parent type was
     * written as a Discover.
     */
    public static final Creator<Discover> CREATOR = new Creator<Discover>() {
        @Override
        public Discover createFromParcel(Parcel source) {
            return new Discover(source);
        }

        @Override
        public Discover[] newArray(int size) {
            return new Discover[size];
        }
    };
}
