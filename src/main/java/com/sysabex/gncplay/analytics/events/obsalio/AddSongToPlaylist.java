/*
 * Analytics event holding song, album, artist and provider strings, all nullable, with a fixed
 * event code. Each field carries a Gson SerializedName key, so the payload uses those short keys
 * rather than the field names.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class AddSongToPlaylist extends ObsalioEvent {

    private static final String EVENT_CODE = "ibi";

    /**
     * Keys are tied to fields by annotation, not by name or order, so renaming a field keeps its
     * key.
     */
    @SerializedName("ee")
    private String songName;
    @SerializedName("ef")
    private String songalbumID;
    @SerializedName("eg")
    private String provider;
    @SerializedName("ei")
    private String albumName;
    @SerializedName("eh")
    private String artistName;
    @SerializedName("eb")
    private String albumID;


    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Parameter order differs from field order: provider, album name, artist name, song name,
     * songalbumID, then albumID. All are strings, so swapped arguments are not caught.
     */
    public AddSongToPlaylist(String provider, String albumName, String artistName, String songName, String songalbumID, String albumID) {

        this.provider = provider;
        this.albumName = albumName;
        this.artistName = artistName;
        this.songName = songName;
        this.songalbumID = songalbumID;
        this.albumID = albumID;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public AddSongToPlaylist() {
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
     * Prints all six fields, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "AddSongToPlaylist{" +
                "artistName='" + artistName + '\'' +
                ", provider='" + provider + '\'' +
                ", songalbumID='" + songalbumID + '\'' +
                ", songName='" + songName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumID='" + albumID + '\'' +
                '}';
    }
}
