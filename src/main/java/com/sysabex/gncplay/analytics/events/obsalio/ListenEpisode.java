/*
 * Event record pairing an episode ID and name with its podcast ID and name, category ID and
 * description, and a source type: seven strings, each serialized under its own key. Fields are set
 * only through setters after default construction. toString renders all seven values for
 * inspection.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ListenEpisode extends ObsalioEvent {

    private final static String EVENT_CODE = "wpn";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    /**
     * These keys differ from DisplayPodcast's for the same data: podcastID is "ee" here and "eb"
     * there, and categoryID is "eh" here and "ee" there. Set values on the class that matches the
     * event being sent.
     */
    @SerializedName("ee")
    private String podcastID;

    @SerializedName("ef")
    private String podcastName;

    @SerializedName("eg")
    private String categoryDescription;

    @SerializedName("eh")
    private String categoryID;

    @SerializedName("ei")
    private String sourceType;

    @SerializedName("ea")
    private String episodeID;

    @SerializedName("eb")
    private String episodeName;

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setEpisodeID(String episodeID) {
        this.episodeID = episodeID;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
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
        return "ListenEpisode{" +
                "podcastID='" + podcastID + '\'' +
                ", podcastName='" + podcastName + '\'' +
                ", categoryDescription='" + categoryDescription + '\'' +
                ", categoryID='" + categoryID + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", episodeID='" + episodeID + '\'' +
                ", episodeName='" + episodeName + '\'' +
                '}';
    }
}
