/*
 * Analytics event with a fixed code holding a video's name, ID and artist name as Gson-keyed
 * strings.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class AddVideoToPlaylist extends ObsalioEvent{

    private static final String EVENT_CODE = "nlq";


    /**
     * Order is name, ID, artist; all are strings, so swapped arguments are not caught.
     */
    public AddVideoToPlaylist(String videoName, String videoID, String artistName) {

        this.videoName = videoName;
        this.videoID = videoID;
        this.artistName = artistName;
    }

    /**
     * Leaves all three fields null for the setters to fill.
     */
    public AddVideoToPlaylist() {
    }


    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }


    /**
     * The SerializedName keys, not the field names, label these values.
     */
    @SerializedName("ee")
    private String videoName;
    @SerializedName("ea")
    private String videoID;
    @SerializedName("eb")
    private String artistName;

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }



    @Override
    public String toString() {
        return "AddVideoToPlaylist{" +
                "videoName='" + videoName + '\'' +
                ", videoID='" + videoID + '\'' +
                ", artistName='" + artistName + '\'' +
                '}';
    }
}
