/*
 * Analytics event with a fixed code holding an album's ID and name and its artist's ID and name as
 * Gson-keyed strings.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DisplayAlbum extends ObsalioEvent{

    private static final String EVENT_CODE = "ptn";


    /**
     * Parameters run albumID, albumName, artistID, artistName, which is not the field order; all
     * are strings, so a mix-up goes unnoticed.
     */
    public DisplayAlbum(String albumID, String albumName, String artistID, String artistName) {

        this.albumName = albumName;
        this.artistID = artistID;
        this.albumID = albumID;
        this.artistName = artistName;
    }

    /**
     * Leaves every field null for the setters.
     */
    public DisplayAlbum() {
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }


    /**
     * The SerializedName keys, not the field names, label these values.
     */
    @SerializedName("eh")
    private String albumName;
    @SerializedName("eg")
    private String artistID;
    @SerializedName("ee")
    private String albumID;
    @SerializedName("ea")
    private String artistName;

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


    /**
     * Prints all four fields, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "DisplayAlbum{" +
                "albumName='" + albumName + '\'' +
                ", artistID='" + artistID + '\'' +
                ", albumID='" + albumID + '\'' +
                ", artistName='" + artistName + '\'' +
                '}';
    }
}
