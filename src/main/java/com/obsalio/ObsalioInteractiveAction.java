/*
 * Gson model of one interactive push button, read from the keys id, t, ic, act and cj and exposed
 * through getters.
 */
package com.obsalio;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A button of an interactive push: its id, title, icon and the action it runs.
 */
public class ObsalioInteractiveAction {

    @SerializedName("id")
    private String id;

    @SerializedName("t")
    private String actionTitle;

    @SerializedName("ic")
    private String actionIconName;

    @SerializedName("act")
    private JsonObject action;

    @SerializedName("cj")
    private JsonObject customJson;

    public String getId() {
        return id;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionIconName() {
        return actionIconName;
    }

    public JsonObject getAction() {
        // A missing act is replaced once by an empty JsonObject kept in the field. getCustomJson
        // has no such fallback and may return null.
        if (action == null) {
            action = new JsonObject();
        }
        return action;
    }

    public JsonObject getCustomJson() {
        return customJson;
    }
}
