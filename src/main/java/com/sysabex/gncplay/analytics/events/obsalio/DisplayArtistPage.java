/*
 * Analytics event with a fixed code holding an artist's ID and name as Gson-keyed strings.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DisplayArtistPage extends ObsalioEvent{

    private static final String EVENT_CODE = "lel";


    /**
     * ID comes first, then name; both are strings, so swapped arguments are not caught.
     */
    public DisplayArtistPage(String artistID, String artistName) {

        this.artistID = artistID;
        this.artistName = artistName;
    }

    /**
     * Leaves both fields null for the setters.
     */
    public DisplayArtistPage() {
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }


    @SerializedName("ef")
    private String artistID;
    @SerializedName("ee")
    private String artistName;

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }


    /**
     * Prints both fields, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "DisplayArtistPage{" +
                "artistID='" + artistID + '\'' +
                ", artistName='" + artistName + '\'' +
                '}';
    }
}
