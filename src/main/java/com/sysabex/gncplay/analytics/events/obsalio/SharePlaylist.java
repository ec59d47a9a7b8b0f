/*
 * Carries one playlist's name and ID as an ObsalioEvent. They are set either together through the
 * two-argument constructor or one at a time through the setters on an empty instance.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * Obsalio event for sharing a playlist. Gson sends each field under its SerializedName key, not
 * under its Java name.
 */
public class SharePlaylist extends ObsalioEvent {
    /**
     * eventCode() returns this constant, so every SharePlaylist instance reports the same code
     * whatever its field values.
     */
    private static final String EVENT_CODE = "kck";

    @SerializedName("ef")
    private String playlistName;

    @SerializedName("ee")
    private String playlistID;


    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public SharePlaylist() {
    }

    public void setPlaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    @Override
    public String toString() {
        return "SharePlaylist{" +
                "playlistName='" + playlistName + '\'' +
                ", playlistID='" + playlistID + '\'' +
                '}';
    }

    /**
     * Takes the ID first and the name second, the reverse of the field order, so swapping the
     * arguments would put each value under the other key.
     */
    public SharePlaylist(String playlistID, String playlistName) {

        this.playlistName = playlistName;
        this.playlistID = playlistID;
    }
}
