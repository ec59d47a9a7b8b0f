/*
 * Event record with the same six provider, album, artist and song strings as LikeSong, but under
 * different keys. It is filled by the six-argument constructor or the setters, and toString prints
 * all six fields.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class RepeatSong extends ObsalioEvent {

    private final static String EVENT_CODE = "gms";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Key map: songName "ea", albumID "ee", artistName "ef", songalbumID "eg", provider "eh",
     * albumName "ei". Several differ from LikeSong's (there albumName is "eg" and albumID is
     * "eb"), so don't reuse LikeSong's keys.
     */
    @SerializedName("eh")
    private String provider;

    @SerializedName("ee")
    private String albumID;

    @SerializedName("ei")
    private String albumName;

    @SerializedName("ef")
    private String artistName;

    @SerializedName("eg")
    private String songalbumID;

    @SerializedName("ea")
    private String songName;

    public RepeatSong() {
    }

    /**
     * The parameter order matches LikeSong's constructor, so values can be passed between the two
     * in the same order. All are Strings, so a transposed pair still compiles.
     */
    public RepeatSong(String provider, String albumName, String artistName, String songName, String songalbumID, String albumID) {
        this.provider = provider;
        this.albumName = albumName;
        this.artistName = artistName;
        this.songName = songName;
        this.songalbumID = songalbumID;
        this.albumID = albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongalbumID(String songalbumID) {
        this.songalbumID = songalbumID;
    }

    @Override
    public String toString() {
        return "RepeatSong{" +
                "provider='" + provider + '\'' +
                ", songalbumID='" + songalbumID + '\'' +
                ", artistName='" + artistName + '\'' +
                ", albumID='" + albumID + '\'' +
                ", albumName='" + albumName + '\'' +
                ", songName='" + songName + '\'' +
                '}';
    }
}
