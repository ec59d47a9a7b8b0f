/*
 * Analytics event with a fixed code and no payload fields; toString prints the class name and
 * empty braces.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.obsalio.ObsalioEvent;

public class CreateNewPlaylist extends ObsalioEvent {


    private static final String EVENT_CODE = "pke";


    public CreateNewPlaylist() {
    }

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @Override
    public String toString() {
        return "CreateNewPlaylist{" +
                '}';
    }
}
