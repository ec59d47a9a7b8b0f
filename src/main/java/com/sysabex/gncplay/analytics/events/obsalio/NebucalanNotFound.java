/*
 * Event with no payload fields; only the constant returned by eventCode distinguishes it.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.obsalio.ObsalioEvent;

public class NebucalanNotFound extends ObsalioEvent {

    private final static String EVENT_CODE = "sxa";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }
}
