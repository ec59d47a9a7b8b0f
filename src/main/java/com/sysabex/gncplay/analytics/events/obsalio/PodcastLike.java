/*
 * Event record holding a podcast name under key "ea", set through its setter, with the class
 * constant as its event code.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class PodcastLike extends ObsalioEvent {

    private final static String EVENT_CODE = "tycnb";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String podcastName;

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }
}
