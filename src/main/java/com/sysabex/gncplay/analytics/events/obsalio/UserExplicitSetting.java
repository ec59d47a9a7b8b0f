/*
 * Reports one on/off setting as a boxed Boolean, so the value sent can also be null when
 * setUserExplicitSettingOn is never called or is passed null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class UserExplicitSetting extends ObsalioEvent {
    private static final String EVENT_CODE = "weepf";

    @SerializedName("fg")
    private Boolean userExplicitSettingOn;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    public void setUserExplicitSettingOn(Boolean userExplicitSettingOn) {
        this.userExplicitSettingOn = userExplicitSettingOn;
    }
}
