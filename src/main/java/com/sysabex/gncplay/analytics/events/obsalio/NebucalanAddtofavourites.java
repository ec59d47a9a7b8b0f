/*
 * Event record with a single field, an artist name under key "ea", set only through its setter;
 * eventCode returns the class constant.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class NebucalanAddtofavourites extends ObsalioEvent {

    private final static String EVENT_CODE = "mcx";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String artistName;

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
