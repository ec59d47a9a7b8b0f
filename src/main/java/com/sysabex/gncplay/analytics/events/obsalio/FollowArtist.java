/*
 * Event record holding an artist ID and name under keys "eb" and "ea", filled by the two-argument
 * constructor or the setters; the no-argument constructor leaves both null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class FollowArtist extends ObsalioEvent {

    private final static String EVENT_CODE = "obo";

    @SerializedName("eb")
    private String artistID;

    @SerializedName("ea")
    private String artistName;

    public FollowArtist() {
    }

    /**
     * Arguments come ID first, then name, while the keys run the other way; both are Strings, so
     * swapped arguments compile without warning.
     */
    public FollowArtist(String artistID, String artistName) {
        this.artistID = artistID;
        this.artistName = artistName;
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
