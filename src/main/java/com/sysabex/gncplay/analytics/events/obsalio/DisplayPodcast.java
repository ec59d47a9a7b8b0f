/*
 * Holds the data for one podcast display as an ObsalioEvent. Its five string fields are filled
 * only through setters, and each carries the short JSON key Gson writes it under. eventCode
 * returns the class constant that tags the record. No constructor sets anything, so a field whose
 * setter is never called stays null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DisplayPodcast extends ObsalioEvent {

    private final static String EVENT_CODE = "mhv";

    /**
     * Obsalio takes the event identifier from this method. It must keep returning EVENT_CODE, or
     * the data is filed under a different event.
     */
    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Keys are set per event class, not shared. podcastName is "ea" here but "ef" in ListenEpisode
     * and "eb" in EpisodeLike, so take keys from the target class and never from a sibling.
     */
    @SerializedName("ee")
    private String categoryID;

    @SerializedName("ef")
    private String categoryDescription;

    @SerializedName("ea")
    private String podcastName;

    @SerializedName("eb")
    private String podcastID;

    @SerializedName("eg")
    private String sourceType;

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setPodcastID(String podcastID) {
        this.podcastID = podcastID;
    }

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        return "DisplayPodcast{" +
                "categoryID='" + categoryID + '\'' +
                ", categoryDescription='" + categoryDescription + '\'' +
                ", podcastName='" + podcastName + '\'' +
                ", podcastID='" + podcastID + '\'' +
                '}';
    }
}
