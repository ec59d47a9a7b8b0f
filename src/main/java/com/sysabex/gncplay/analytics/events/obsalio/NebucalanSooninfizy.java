package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * Sent when music recognition finds a song that is not in the catalogue yet.
 * Fields are sent under the keys below; each is null until its setter is called. The event code
 * was not in the tree: "nbsoo" is one chosen here, distinct from the other events' codes.
 */
public class NebucalanSooninfizy extends ObsalioEvent {

    private final static String EVENT_CODE = "nbsoo";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String artistName;

    @SerializedName("eb")
    private String songName;

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
