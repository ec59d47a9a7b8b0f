/*
 * Analytics event with a fixed code and three Gson-keyed strings for an audiobook's name, ID and
 * author. It has only the implicit no-argument constructor and no toString, so values come from
 * the setters.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class AudiobookAddToCatalog extends ObsalioEvent {

    private static final String EVENT_CODE = "eoobx";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String audiobookName;
    @SerializedName("eb")
    private String audiobookId;
    @SerializedName("ef")
    private String author;

    public void setAudiobookId(String audiobookId) {
        this.audiobookId = audiobookId;
    }

    public void setAudiobookName(String audiobookName) {
        this.audiobookName = audiobookName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
