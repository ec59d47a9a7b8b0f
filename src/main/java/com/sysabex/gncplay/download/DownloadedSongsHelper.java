package com.sysabex.gncplay.download;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.model.Song;

import java.util.List;

/**
 * The songs of the user's download history, as the backend lists them: each is marked with whether
 * the app still holds its download (1) or not (0).
 */
public final class DownloadedSongsHelper {

    private DownloadedSongsHelper() {
    }

    public static void updateSongs(List<Song> songs) {
        IOManager downloads = IOManager.getInstance();
        for (Song song : songs) {
            song.setDownloadStatus(downloads.isMediaDownloaded(song.getId()) ? 1 : 0);
        }
    }
}
