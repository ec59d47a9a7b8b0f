/*
 * Analytics event with a fixed code and one Gson-keyed string label, set only through
 * setEventLabel.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DiscoverTabClick extends ObsalioEvent {

    private static final String EVENT_CODE = "ebcib";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String eventLabel;

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }
}
