/*
 * Pairs two playlists, myList and customList, with their songs wrapped as SongWrapper and keyed by
 * song id, plus a cached flag and an owner. Both id getters return the text of Integer.MIN_VALUE,
 * "-2147483648", instead of dereferencing a missing playlist. addSongs and the full constructor
 * both feed the same map, so a later song with an existing id replaces the earlier wrapper.
 */
package com.sysabex.gncplay.wrapper;

import com.sysabex.model.Playlist;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PlaylistWrapper {
    public static final String LIKED_PLAYLIST_ID = "-99";
    public static final String WEEKLY_PLAYLIST_ID = "-100";

    private Playlist myList = null;
    private Playlist customList = null;
    /**
     * Insertion order is kept; putting an id that is already present swaps the value but leaves
     * the entry in its original position.
     */
    private LinkedHashMap<String, SongWrapper> songs = new LinkedHashMap<>();
    private boolean hasCached = false;
    private String owner;

    public PlaylistWrapper() {
        // Only myList gets an empty playlist here; customList stays null until setCustomList is
        // called.
        myList = new Playlist();
    }

    public PlaylistWrapper(Playlist myList, Playlist customList, ArrayList<BaseMedia> songList, boolean hasCached) {
        this.myList = myList;
        this.customList = customList;
        this.hasCached = hasCached;

        // A null or empty list leaves the map empty rather than failing in addSongs.
        if (songList != null && songList.size() > 0) {
            addSongs(songList);
        }
    }

    /**
     * Hands out the live map, so callers' changes alter this wrapper's songs directly.
     */
    public HashMap<String, SongWrapper> getSongs() {
        return songs;
    }

    public boolean hasCached() {
        return hasCached;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setMyList(Playlist myList) {
        this.myList = myList;
    }

    public void addSongs(ArrayList<BaseMedia> songList) {
        for (BaseMedia song : songList) {
            SongWrapper songWrapper = new SongWrapper(song);
            songs.put(songWrapper.getId(), songWrapper);
        }
    }

    public Playlist getMyList() {
        return myList;
    }

    public String getMyListId() {
        if (myList == null) {
            return String.valueOf(Integer.MIN_VALUE);
        }
        return myList.getId();
    }

    public String getCustomListId() {
        if (customList == null) {
            return String.valueOf(Integer.MIN_VALUE);
        }
        return customList.getId();
    }

    public void setCustomList(Playlist customList) {
        this.customList = customList;
    }
}
