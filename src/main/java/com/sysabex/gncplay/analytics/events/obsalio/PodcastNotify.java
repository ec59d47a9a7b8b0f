/*
 * Event record with one podcast name under key "ea", filled by its setter and tagged by its own
 * event-code constant.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class PodcastNotify extends ObsalioEvent {

    private final static String EVENT_CODE = "xqojf";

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
