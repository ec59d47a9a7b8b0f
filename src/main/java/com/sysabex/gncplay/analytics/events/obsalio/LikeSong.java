/*
 * Event record with six strings for provider, album, artist and song, each written by Gson under
 * its own short key, plus the class event code. The six-argument constructor fills them all at
 * once, the setters fill them one by one, and the no-argument constructor leaves them null.
 * toString prints the fields for inspection and plays no part in serialization.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class LikeSong extends ObsalioEvent {

    private final static String EVENT_CODE = "nce";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("eh")
    private String provider;

    @SerializedName("eg")
    private String albumName;

    @SerializedName("ef")
    private String artistName;

    @SerializedName("ee")
    private String songName;

    /**
     * songalbumID and albumID are separate values with separate keys, "ei" and "eb"; the
     * constructor takes songalbumID before albumID.
     */
    @SerializedName("ei")
    private String songalbumID;

    @SerializedName("eb")
    private String albumID;

    public LikeSong() {
    }

    /**
     * All six parameters are Strings, so callers must keep this exact order. A transposed pair
     * still compiles and puts the values under the wrong keys.
     */
    public LikeSong(String provider, String albumName, String artistName, String songName, String songalbumID, String albumID) {
        this.provider = provider;
        this.albumName = albumName;
        this.artistName = artistName;
        this.songName = songName;
        this.songalbumID = songalbumID;
        this.albumID = albumID;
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

    @Override
    public String toString() {
        return "LikeSong{" +
                "provider='" + provider + '\'' +
                ", albumName='" + albumName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", songName='" + songName + '\'' +
                ", songalbumID='" + songalbumID + '\'' +
                ", albumID='" + albumID + '\'' +
                '}';
    }
}
