package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * Sent when music recognition finds a song that is in the catalogue.
 * Fields are sent under the keys below; each is null until its setter is called. The event code
 * was not in the tree: "nbfnd" is one chosen here, distinct from the other events' codes.
 */
public class NebucalanFoundinfizy extends ObsalioEvent {

    private final static String EVENT_CODE = "nbfnd";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String artistName;

    @SerializedName("eb")
    private String songName;

    @SerializedName("ec")
    private String songalbumID;

    @SerializedName("ed")
    private String albumID;

    @SerializedName("ee")
    private String albumName;

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongalbumID(String songalbumID) {
        this.songalbumID = songalbumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
