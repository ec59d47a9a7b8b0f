/*
 * Event record with an artist name, video name and video ID under keys "ej", "ee" and "ei", set
 * through the three-argument constructor or the setters. eventCode returns the fixed class
 * constant, and the no-argument constructor leaves every field null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class LikeVideo extends ObsalioEvent {

    private final static String EVENT_CODE = "txo";

    @SerializedName("ej")
    private String artistName;

    @SerializedName("ee")
    private String videoName;

    @SerializedName("ei")
    private String videoID;

    public LikeVideo() {
    }

    /**
     * The order is artistName, videoName, videoID; all three are Strings, so a swap compiles and
     * lands values under the wrong keys.
     */
    public LikeVideo(String artistName, String videoName, String videoID) {
        this.artistName = artistName;
        this.videoName = videoName;
        this.videoID = videoID;
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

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
        return "LikeVideo{" +
                ", videoName='" + videoName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", videoID='" + videoID + '\'' +
                '}';
    }
}
