/*
 * Bundles a media item with the playlist id and the int download type it was stored under. All
 * three are set once in the constructor and exposed read-only, with no setters.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseMedia;

public class DownloadedMediaWrapper {
    private int downloadType;
    private String mPlaylistId;
    private BaseMedia mMedia;

    public DownloadedMediaWrapper(String playlistId, BaseMedia media, int downloadType) {
        mPlaylistId = playlistId;
        mMedia = media;
        this.downloadType = downloadType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public BaseMedia getmMedia() {
        return mMedia;
    }
}
