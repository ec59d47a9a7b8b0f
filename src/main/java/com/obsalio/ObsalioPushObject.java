package com.obsalio;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A push message as carried in the "_nm" JSON of a push payload.
 * <p>
 * Push types: 1 and 2 notifications (2 with interactive actions), 3 and 14 popups, 6 silent,
 * 8 config changed, 10 in-app message, 11 recall, 12 notification permission popup, 13 force update
 * popup. The action object has "at" (action type, see {@link ActionManager}) and, by type, "dl"
 * (deep link) or "url".
 */
public class ObsalioPushObject {

    @SerializedName("pid")
    private String pushId;

    @SerializedName("piid")
    private String pushInstanceId;

    @SerializedName("pt")
    private int pushType;

    @SerializedName("so")
    private boolean showOnce;

    @SerializedName("dr")
    private boolean deliveryRequested;

    @SerializedName("is")
    private boolean instantShow;

    @SerializedName("act")
    private JsonObject pushAction;

    @SerializedName("pet")
    private long popupExpirationTime;

    @SerializedName("acv")
    private int appConfigVersion;

    @SerializedName("iam")
    private JsonObject inAppMessageAction;

    @SerializedName("ia")
    private List<ObsalioInteractiveAction> interactiveActions;

    @SerializedName("st")
    private ObsalioPushStyle pushStyle;

    @SerializedName("gid")
    private String groupPushId;

    @SerializedName("cj")
    private JsonObject customJson;

    @SerializedName("aid")
    private String actionId;

    public String getPushId() {
        return pushId;
    }

    public String getPushInstanceId() {
        return pushInstanceId;
    }

    public int getPushType() {
        return pushType;
    }

    public boolean isShowOnce() {
        return showOnce;
    }

    public boolean isDeliveryRequested() {
        return deliveryRequested;
    }

    public boolean isInstantShow() {
        return instantShow;
    }

    /**
     * The push's action; an empty object when the payload has none.
     */
    public JsonObject getPushAction() {
        if (pushAction == null) {
            pushAction = new JsonObject();
        }
        return pushAction;
    }

    public long getPopupExpirationTime() {
        return popupExpirationTime;
    }

    public int getAppConfigVersion() {
        return appConfigVersion;
    }

    public JsonObject getInAppMessageAction() {
        return inAppMessageAction;
    }

    public List<ObsalioInteractiveAction> getInteractiveActions() {
        return interactiveActions;
    }

    public ObsalioPushStyle getPushStyle() {
        return pushStyle;
    }

    public String getGroupPushId() {
        return groupPushId;
    }

    public JsonObject getCustomJson() {
        return customJson;
    }

    public void setCustomJson(JsonObject customJson) {
        this.customJson = customJson;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * The deep link of the push action ("dl"), or null when it has none.
     */
    public Uri getDeepLink() {
        JsonElement link = getPushAction().get("dl");
        if (link == null || !link.isJsonPrimitive() || link.getAsString().isEmpty()) {
            return null;
        }
        return Uri.parse(link.getAsString());
    }
}
