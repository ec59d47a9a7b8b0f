/*
 * Carries song, album, artist and provider strings for one event, filled either by the
 * six-argument constructor or by the setters. eventCode() fixes the code every instance reports.
 * The field set is the same as ShareSong's, but only songalbumID and artistName share their keys
 * with that class.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class TurnOnOffline extends ObsalioEvent {
    private static final String EVENT_CODE = "xtd";

    @SerializedName("ef")
    private String songName;

    @SerializedName("ee")
    private String albumID;

    @SerializedName("ek")
    private String albumName;

    @SerializedName("ej")
    private String provider;

    @SerializedName("ei")
    private String songalbumID;

    @SerializedName("ea")
    private String artistName;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public TurnOnOffline() {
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

    /**
     * Uses Java field names, not the serialized keys, so a logged line does not show what the
     * event sends.
     */
    @Override
    public String toString() {
        return "TurnOnOffline{" +
                "songName='" + songName + '\'' +
                ", albumID='" + albumID + '\'' +
                ", albumName='" + albumName + '\'' +
                ", provider='" + provider + '\'' +
                ", songalbumID='" + songalbumID + '\'' +
                ", artistName='" + artistName + '\'' +
                '}';
    }

    /**
     * Parameter order matches ShareSong's constructor, so callers can pass the same six values in
     * the same order to both.
     */
    public TurnOnOffline(String provider, String albumName, String artistName, String songName, String songalbumID, String albumID) {
        this.songName = songName;
        this.albumID = albumID;
        this.albumName = albumName;
        this.provider = provider;
        this.songalbumID = songalbumID;
        this.artistName = artistName;
    }
}
