/*
 * Event record carrying an episode name and a podcast name under Gson keys "ea" and "eb", plus the
 * fixed event code; both stay null until their setters run.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class EpisodeLike extends ObsalioEvent {

    private final static String EVENT_CODE = "hgtlt";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String episodeName;

    @SerializedName("eb")
    private String podcastName;

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }
}
