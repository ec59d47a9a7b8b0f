/*
 * Gson model of one carousel item, read from the short keys id, pp, ct, cx and act and exposed
 * only through getters.
 */
package com.obsalio;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a slider, carousel or product discovery push.
 */
public class ObsalioCarouselObject {

    @SerializedName("id")
    private String id;

    @SerializedName("pp")
    private String picturePath;

    @SerializedName("ct")
    private String contextTitle;

    @SerializedName("cx")
    private String contextText;

    @SerializedName("act")
    private JsonObject action;

    public String getId() {
        return id;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getContextTitle() {
        return contextTitle;
    }

    public String getContextText() {
        return contextText;
    }

    public JsonObject getAction() {
        // A missing act gives an empty JsonObject that is stored in the field. Later calls return
        // that same object, and changes made to it persist.
        if (action == null) {
            action = new JsonObject();
        }
        return action;
    }
}
