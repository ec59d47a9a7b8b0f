/*
 * Holds a list of category names and a list of songs as plain mutable properties.
 */
package com.sysabex.gncplay.old;

import com.sysabex.model.Song;

import java.util.ArrayList;
import java.util.List;

public class DownloadedSongList {


    private List<String> categories;
    private ArrayList<Song> songs;


    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    /**
     * The caller's list is stored as is, so later edits to it show through getSongs.
     */
    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }


}
