/*
 * Pairs two video playlists with their videos wrapped as VideoWrapper and keyed by id in an
 * unordered HashMap, plus a cached flag and an owner. Both id getters return the text of
 * Integer.MIN_VALUE when the playlist is missing. The constructor keeps the first wrapper seen for
 * a repeated id, while addSongs always stores a new wrapper.
 */
package com.sysabex.gncplay.wrapper;

import com.sysabex.model.VideoPlayList;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlaylistWrapper {
    private VideoPlayList myList = null;
    private VideoPlayList customList = null;
    /**
     * A HashMap, so iterating the videos does not follow the order in which they were added.
     */
    private HashMap<String, VideoWrapper> videos = new HashMap<>();
    private boolean hasCached = false;
    private String owner;

    public VideoPlaylistWrapper() {
        myList = new VideoPlayList();
    }

    public VideoPlaylistWrapper(VideoPlayList myList, VideoPlayList customList, ArrayList<BaseMedia> videoslist, boolean hasCached) {
        this.myList = myList;
        this.customList = customList;
        this.hasCached = hasCached;

        if (videoslist != null) {
            for (BaseMedia videos : videoslist) {
                // Reuses any wrapper already stored under this id: for an input of two items
                // sharing an id, the map ends up with the wrapper built from the first one.
                VideoWrapper videoWrapper = this.videos.get(videos.getId());
                if (videoWrapper == null ) {
                    videoWrapper = new VideoWrapper(videos);
                }

                this.videos.put(videoWrapper.getId(), videoWrapper);
            }
        }

    }

    public void addSongs(ArrayList<BaseMedia> videosList) {
        for (BaseMedia video : videosList) {
            VideoWrapper songWrapper = new VideoWrapper(video);
            videos.put(songWrapper.getId(), songWrapper );
        }
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public VideoPlayList getMyList() {
        return myList;
    }

    public void setMyList(VideoPlayList myList) {
        this.myList = myList;
    }

    /**
     * Replaces the whole map; later addSongs calls write into the map passed in here.
     */
    public void setVideos(HashMap<String, VideoWrapper> videos) {
        this.videos = videos;
    }

    public HashMap<String, VideoWrapper> getVideos() {
        return videos;
    }

    public String getCustomListId() {
        if (customList == null) {
            return String.valueOf(Integer.MIN_VALUE);
        }
        return customList.getId();
    }

    public String getMyListId() {
        if (myList == null) {
            return String.valueOf(Integer.MIN_VALUE);
        }
        return myList.getId();
    }
}
