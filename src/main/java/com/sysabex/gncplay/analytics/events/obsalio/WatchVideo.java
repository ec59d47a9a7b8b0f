/*
 * Carries up to nine strings about one video view as an ObsalioEvent: video, artist, source,
 * connection and bluetooth details. The five-argument constructor sets only the video, artist and
 * connection fields. Source type, name and ID and the bluetooth type need their setters, otherwise
 * they stay null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class WatchVideo extends ObsalioEvent {
    private static final String EVENT_CODE = "rjb";

    /**
     * Here artistName sits under "eb" and "ea" holds the video name, unlike ShareSong and
     * TurnOnOffline, where "ea" carries artistName.
     */
    @SerializedName("eb")
    private String artistName;

    @SerializedName("ee")
    private String sourceType;

    @SerializedName("ef")
    private String sourceName;

    @SerializedName("eg")
    private String videoID;

    @SerializedName("eh")
    private String artistID;

    @SerializedName("ei")
    private String connectionType;

    @SerializedName("ej")
    private String sourceID;

    @SerializedName("ea")
    private String videoName;

    @SerializedName("ek")
    private String bluetoothType;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public WatchVideo() {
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

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Prints the fields in an order unrelated to their keys and under their Java names, so the
     * output does not mirror the payload.
     */
    @Override
    public String toString() {
        return "WatchVideo{" +
                "artistID='" + artistID + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceID='" + sourceID + '\'' +
                ", videoID='" + videoID + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", videoName='" + videoName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", bluetoothType='" + bluetoothType + '\'' +
                '}';
    }

    /**
     * Matched by parameter name: artistID comes first although its key sorts later, so reordering
     * arguments to follow the key order would swap values.
     */
    public WatchVideo(String artistID, String videoID, String connectionType, String videoName, String artistName) {
        this.artistID = artistID;
        this.videoID = videoID;
        this.connectionType = connectionType;
        this.videoName = videoName;
        this.artistName = artistName;
    }
}
