/*
 * Holds the song, album, artist and provider strings for one song share as an ObsalioEvent. They
 * are set either all at once by the six-argument constructor or field by field through the setters
 * on the empty instance. eventCode() ties every instance to one fixed code.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * Obsalio event for sharing a song. These keys belong to this event only: TurnOnOffline carries
 * the same fields under different keys.
 */
public class ShareSong extends ObsalioEvent {
    private static final String EVENT_CODE = "mbu";

    @SerializedName("eg")
    private String songName;

    @SerializedName("ef")
    private String provider;

    @SerializedName("ee")
    private String albumName;

    @SerializedName("ei")
    private String songalbumID;

    @SerializedName("ea")
    private String artistName;

    @SerializedName("eb")
    private String albumID;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public ShareSong() {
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
     * Lists all six fields under their Java names rather than their serialized keys, so this
     * output does not show the keys the event is sent under.
     */
    @Override
    public String toString() {
        return "ShareSong{" +
                "songName='" + songName + '\'' +
                ", provider='" + provider + '\'' +
                ", albumName='" + albumName + '\'' +
                ", songalbumID='" + songalbumID + '\'' +
                ", artistName='" + artistName + '\'' +
                ", albumID='" + albumID + '\'' +
                '}';
    }

    /**
     * Assigns by parameter name, not by position; the order (provider, albumName, artistName,
     * songName, songalbumID, albumID) matches TurnOnOffline's constructor, not the field order.
     */
    public ShareSong(String provider, String albumName, String artistName, String songName, String songalbumID, String albumID) {

        this.songName = songName;
        this.provider = provider;
        this.albumName = albumName;
        this.songalbumID = songalbumID;
        this.artistName = artistName;
        this.albumID = albumID;


    }
}
