/*
 * Analytics event with a fixed code holding a playlist's ID and name as Gson-keyed strings.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DisplayPlaylist extends ObsalioEvent{

    private static final String EVENT_CODE = "etu";


    /**
     * Takes the ID first, then the name; both are strings, so swapped arguments are not caught.
     */
    public DisplayPlaylist(String playlistID, String playlistName) {

        this.playlistName = playlistName;
        this.playlistID = playlistID;
    }

    /**
     * Leaves both fields null for the setters.
     */
    public DisplayPlaylist() {
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }


    @SerializedName("ee")
    private String playlistName;
    @SerializedName("eb")
    private String playlistID;

    public void setPlaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }


    /**
     * Prints both fields, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "DisplayPlaylist{" +
                "playlistName='" + playlistName + '\'' +
                ", playlistID='" + playlistID + '\'' +
                '}';
    }
}
