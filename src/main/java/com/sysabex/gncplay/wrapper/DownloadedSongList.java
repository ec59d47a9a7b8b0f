/*
 * Tracks downloaded songs in a list and checks each one against IOManager to see whether its media
 * is still downloaded. getSong returns a match only while its download still exists. updateMedia
 * copies the local file name onto the first entry with the same id, or appends the song when none
 * matches. clearNotExistMedias removes every entry whose download is gone.
 */
package com.sysabex.gncplay.wrapper;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.model.Song;

import java.util.ArrayList;
import java.util.List;

public class DownloadedSongList {
    private ArrayList<Song> songs = new ArrayList<>();
    private List<String> categories = new ArrayList<>();

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public Song getSong(String id) {
        for (Song item : songs) {
            if (item.getId().equals(id)) {
                if (isMediaExist(item)) { return item; }
            }
        }
        return null;
    }

    public void updateMedia(Song media) {
        boolean isUpdated = false;

        for (Song item : songs) {
            if (item.getId().equals(media.getId())) {
                item.setLocalFileName(media.getLocalFileName());
                isUpdated = true;
                break;
            }
        }

        if (!isUpdated){ songs.add(media); }
    }

    public boolean containsKey(String songID){
        for (Song item : songs) {
            if (item.getId().equals(songID)) {
                return true;
            }
        }
        return false;
    }

    private boolean isMediaExist(Song media) {
        return IOManager.getInstance().isMediaDownloaded(media.getId());
    }

    public void clearNotExistMedias() {
        // Iterates over a shallow copy so that removing from songs inside the loop does not
        // invalidate the iterator.
        ArrayList<Song> tmpSongList = (ArrayList<Song>) songs.clone();
        for (Song song : tmpSongList) {
            if (!isMediaExist(song)) {
                songs.remove(song);
            }
        }
    }
}
