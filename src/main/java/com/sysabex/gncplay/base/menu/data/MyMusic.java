/*
 * Describes the "my music" menu section: a BaseMenuItem whose subsections (playlists, albums,
 * artists, podcasts, episodes, audiobooks, offline lists, history and walkthrough) are nested menu
 * items, plus a tab-bar flag. Getters expose each subsection, and any of them may be null.
 * writeToParcel and MyMusic(Parcel) move the parent's fields first. They then move the twelve own
 * fields in one fixed order that both sides must share.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMusic extends BaseMenuItem {

    private BaseMenuItem playlist;
    private BaseMenuItem videoPlaylist;
    private BaseMenuItem albums;

    private OfflineLists offlineLists;
    private BaseMenuItem recentlyListened;
    /**
     * Starts false for an object built with the no-arg constructor. After a Parcel round trip it
     * takes the value of the written byte.
     */
    private boolean showOnTabbar = false;
    private BaseMenuItem artists;
    private BaseMenuItem podcasts;
    private BaseMenuItem episodes;
    private AudioBookMymusicItem audiobook;
    private TimelineHistory clientTimelineHistoryV2;
    /** The walkthrough (coach mark) of the song-list screen (MyListSongsFragment shows it); null when the menu has none. */
    private BaseMenuItem walkthrough;

    public MyMusic() {
    }

    public BaseMenuItem getAlbums() {
        return albums;
    }

    public BaseMenuItem getArtists() {
        return artists;
    }

    public AudioBookMymusicItem getAudiobook() {
        return audiobook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TimelineHistory getClientTimelineHistoryV2() {
        return clientTimelineHistoryV2;
    }

    public BaseMenuItem getEpisodes() {
        return episodes;
    }

    public OfflineLists getOfflineLists() {
        return offlineLists;
    }

    public BaseMenuItem getPlaylist() {
        return playlist;
    }

    public BaseMenuItem getPodcasts() {
        return podcasts;
    }

    public BaseMenuItem getRecentlyListened() {
        return recentlyListened;
    }

    public BaseMenuItem getVideoPlaylist() {
        return videoPlaylist;
    }

    public BaseMenuItem getWalkthrough() {
        return walkthrough;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields must come before these writes, because MyMusic(Parcel) calls super(in)
        // before it reads the subsections.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.playlist, flags);
        dest.writeParcelable(this.videoPlaylist, flags);
        dest.writeParcelable(this.albums, flags);
        dest.writeParcelable(this.offlineLists, flags);
        dest.writeParcelable(this.recentlyListened, flags);
        // The flag sits between recentlyListened and artists in the stream. The reader must
        // consume its byte at this same point, or every later field shifts.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.artists, flags);
        dest.writeParcelable(this.podcasts, flags);
        dest.writeParcelable(this.episodes, flags);
        dest.writeParcelable(this.audiobook, flags);
        dest.writeParcelable(this.clientTimelineHistoryV2, flags);
        // walkthrough is the last value written. A field added after it must also be read last in
        // MyMusic(Parcel).
        dest.writeParcelable(this.walkthrough, flags);
    }

    protected MyMusic(Parcel in) {
        super(in);
        // The reads follow writeToParcel one for one. Each readParcelable returns the object built
        // by the written class's CREATOR, or null when null was written.
        this.playlist = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.videoPlaylist = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.albums = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.offlineLists = in.readParcelable(OfflineLists.class.getClassLoader());
        this.recentlyListened = in.readParcelable(BaseMenuItem.class.getClassLoader());
        // Matching the write, 1 becomes true and 0 becomes false.
        this.showOnTabbar = in.readByte() != 0;
        this.artists = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.podcasts = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.episodes = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.audiobook = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.clientTimelineHistoryV2 = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.walkthrough = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    public static final Creator<MyMusic> CREATOR = new Creator<MyMusic>() {
        @Override
        public MyMusic createFromParcel(Parcel source) {
            return new MyMusic(source);
        }

        @Override
        public MyMusic[] newArray(int size) {
            return new MyMusic[size];
        }
    };
}
