/*
 * Event record holding a screen name under key "ea", set by the one-argument constructor or the
 * setter; toString shows that single value.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ScreenView extends ObsalioEvent {

    private final static String EVENT_CODE = "qsk";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String screenName;

    public ScreenView() {
    }

    /**
     * The default constructor leaves screenName null, and only setScreenName can fill it
     * afterwards.
     */
    public ScreenView(String screenName) {
        this.screenName = screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String toString() {
        return "ScreenView{" +
                "screenName='" + screenName + '\'' +
                '}';
    }
}
