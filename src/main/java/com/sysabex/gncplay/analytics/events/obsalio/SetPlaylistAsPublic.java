/*
 * Event with no payload fields. Only its event-code constant distinguishes it, and toString prints
 * just the class name with empty braces.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.obsalio.ObsalioEvent;

public class SetPlaylistAsPublic extends ObsalioEvent {

    private final static String EVENT_CODE = "gls";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @Override
    public String toString() {
        return "SetPlaylistAsPublic{" +
                '}';
    }
}
