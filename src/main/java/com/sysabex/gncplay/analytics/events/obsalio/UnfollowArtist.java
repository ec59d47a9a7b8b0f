/*
 * Carries an artist's ID and name for one event, set by the two-argument constructor (ID first,
 * then name) or by the setters. eventCode() returns the same fixed code for every instance.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class UnfollowArtist extends ObsalioEvent {
    private static final String EVENT_CODE = "irz";

    @SerializedName("eb")
    private String artistID;

    @SerializedName("ea")
    private String artistName;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public UnfollowArtist() {
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public UnfollowArtist(String artistID, String artistName) {
        this.artistID = artistID;
        this.artistName = artistName;
    }
}
