package com.obsalio.mobile;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "jsEventHandler" object of rich push and popup pages: a page reports its events through it,
 * sent as custom events with the id of the push or popup and the time it was made.
 */
public class JavascriptEventHandler {

    private static final String LOG_TAG = "JavascriptEventHandler";

    private final String id;
    private final Long createTime;

    public JavascriptEventHandler(String id, Long createTime) {
        this.id = id;
        this.createTime = createTime;
    }

    /**
     * Called by the page: sends the event with the given key and JSON data (may be empty).
     */
    @JavascriptInterface
    public void sendEvent(String key, String data) {
        try {
            JSONObject json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
            json.putOpt("pid", id);
            json.putOpt("pct", createTime);
            ObsalioEvent.sendCustomEventWithData(key, json);
        } catch (JSONException | ObsalioException e) {
            Logging.error(LOG_TAG, "Page event can not be sent.", e);
        }
    }
}
