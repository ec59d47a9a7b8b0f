/*
 * Records one sign-up time as a java.util.Date under a single key; the field stays null until
 * setSignUp is called.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.Date;

public class SignUp extends ObsalioEvent {
    private static final String EVENT_CODE = "qywzx";

    @SerializedName("fi")
    private Date signUp;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public void setSignUp(Date signUp) {
        this.signUp = signUp;
    }
}
