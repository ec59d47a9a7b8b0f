/*
 * Holds, with no setters, a downloaded media item together with the playlist id it came from and
 * its download mode, whose values are limited by the IOManager.offlineMode annotation.
 */
package com.sysabex.gncplay.wrapper;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.model.base.BaseMedia;

public class DownloadedMediaWrapper {
    private int downloadType;
    private String mPlaylistId;
    private BaseMedia mMedia;

    public DownloadedMediaWrapper(String playlistId, BaseMedia media, @IOManager.offlineMode int downloadType) {
        this.mPlaylistId = playlistId;
        this.mMedia = media;
        this.downloadType = downloadType;
    }

    @IOManager.offlineMode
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
