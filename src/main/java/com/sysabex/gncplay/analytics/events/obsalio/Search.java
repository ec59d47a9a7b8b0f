package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * Sent for a search; carries the query text as given. The event code was not in the tree: "srcqy"
 * is one chosen here, distinct from the other events' codes.
 */
public class Search extends ObsalioEvent {

    private final static String EVENT_CODE = "srcqy";

    @SerializedName("ea")
    private String searchQuery;

    public Search(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }
}
