/*
 * Analytics event with a fixed code holding an album's ID, name, artist name and provider as
 * Gson-keyed strings.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class AddToMyAlbums extends ObsalioEvent{


    private static final String EVENT_CODE = "ukp";

    /**
     * Parameters run albumID, albumName, artistName, provider; all four are strings, so a mix-up
     * swaps stored values silently.
     */
    public AddToMyAlbums(String albumID, String albumName, String artistName, String provider) {

        this.albumID = albumID;
        this.provider = provider;
        this.artistName = artistName;
        this.albumName = albumName;
    }

    /**
     * All fields stay null until set.
     */
    public AddToMyAlbums() {
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }


    /**
     * Declared after the methods; the SerializedName key, not the field name, identifies each
     * value.
     */
    @SerializedName("ef")
    private String provider;
    @SerializedName("eb")
    private String albumName;
    @SerializedName("ee")
    private String artistName;
    @SerializedName("eg")
    private String albumID;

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


    @Override
    public String toString() {
        return "AddToMyAlbums{" +
                "albumID='" + albumID + '\'' +
                ", provider='" + provider + '\'' +
                ", artistName='" + artistName + '\'' +
                ", albumName='" + albumName + '\'' +
                '}';
    }
}
