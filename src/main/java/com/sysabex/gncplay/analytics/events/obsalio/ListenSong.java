/*
 * Event record for a song play with twelve strings covering song, album, artist, provider, play
 * source and connection, each written by Gson under a distinct key. The eight-argument constructor
 * fills eight of them. sourceID, sourceType, sourceName and bluetoothType can only be set through
 * their setters, and the no-argument constructor leaves everything null. toString lists all twelve
 * fields for inspection.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ListenSong extends ObsalioEvent {

    private final static String EVENT_CODE = "ktu";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Keys here do not match the other song events: songName is "eg" here, "ee" in LikeSong and
     * "ea" in RepeatSong, so never copy a key between these classes.
     */
    @SerializedName("eh")
    private String provider;

    @SerializedName("ek")
    private String sourceID;

    @SerializedName("en")
    private String sourceType;

    @SerializedName("ea")
    private String sourceName;

    @SerializedName("eg")
    private String songName;

    @SerializedName("ef")
    private String albumName;

    @SerializedName("ee")
    private String artistID;

    @SerializedName("ej")
    private String artistName;

    @SerializedName("ei")
    private String albumID;

    @SerializedName("em")
    private String connectionType;

    /**
     * All twelve keys in this class differ from one another. Gson refuses a class that declares
     * two fields with the same serialized name, so a new field needs a key not already used here.
     */
    @SerializedName("eb")
    private String songalbumID;

    @SerializedName("et")
    private String bluetoothType;

    public ListenSong() {
    }

    /**
     * The parameter order matches neither field order nor key order. With eight String parameters,
     * a misplaced argument compiles and ends up under another key.
     */
    public ListenSong(String provider, String albumName, String artistName, String songName, String songalbumID, String albumID, String connectionType, String artistID) {
        this.provider = provider;
        this.albumName = albumName;
        this.artistName = artistName;
        this.songName = songName;
        this.songalbumID = songalbumID;
        this.albumID = albumID;
        this.connectionType = connectionType;
        this.artistID = artistID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setBluetoothType(String bluetoothType) {
        this.bluetoothType = bluetoothType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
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

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        return "ListenSong{" +
                "provider='" + provider + '\'' +
                ", sourceID='" + sourceID + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", songName='" + songName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", artistID='" + artistID + '\'' +
                ", artistName='" + artistName + '\'' +
                ", albumID='" + albumID + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", songalbumID='" + songalbumID + '\'' +
                ", bluetoothType='" + bluetoothType + '\'' +
                '}';
    }
}
