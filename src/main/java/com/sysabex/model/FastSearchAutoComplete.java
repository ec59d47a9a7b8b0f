/*
 * Holds autocomplete results grouped by kind, each as a list of FastSearch hits: songs, artists,
 * albums, videos, lists, video lists, podcasts, audiobooks, episodes and a best-result group. The
 * fields have no setters and are filled by deserialization. Every getter turns a missing group
 * into an empty list, so callers can iterate without null checks.
 */
package com.sysabex.model;

import com.sysabex.model.base.MediaBase;

import java.util.ArrayList;

public class FastSearchAutoComplete extends MediaBase {
    private ArrayList<FastSearch> songs;
    private ArrayList<FastSearch> artists;
    private ArrayList<FastSearch> albums;
    private ArrayList<FastSearch> videos;
    private ArrayList<FastSearch> listall;
    private ArrayList<FastSearch> videolistall;
    private ArrayList<FastSearch> podcasts;
    private ArrayList<FastSearch> audiobooks;
    private ArrayList<FastSearch> episodes;
    private ArrayList<FastSearch> bestResult;

    /**
     * When the field is null, a new empty list is made on each call and not stored. Items added to
     * it are not kept, and the next call returns another empty list.
     */
    public ArrayList<FastSearch> getAlbums() {
        ArrayList<FastSearch> result = albums;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getArtists() {
        ArrayList<FastSearch> result = artists;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getAudioBooks() {
        ArrayList<FastSearch> result = audiobooks;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getBestResult() {
        ArrayList<FastSearch> result = bestResult;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getEpisodes() {
        ArrayList<FastSearch> result = episodes;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * The getter name differs from the field: getLists reads listall.
     */
    public ArrayList<FastSearch> getLists() {
        ArrayList<FastSearch> result = listall;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getPodcasts() {
        ArrayList<FastSearch> result = podcasts;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getSongs() {
        ArrayList<FastSearch> result = songs;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * The getter name differs from the field: getVideolists reads videolistall.
     */
    public ArrayList<FastSearch> getVideolists() {
        ArrayList<FastSearch> result = videolistall;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public ArrayList<FastSearch> getVideos() {
        ArrayList<FastSearch> result = videos;
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }
}
