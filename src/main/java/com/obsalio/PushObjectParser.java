package com.obsalio;

import android.os.Bundle;

import com.google.gson.JsonParseException;

/**
 * Reads the push object from the "_nm" JSON of a push bundle. A missing entry, malformed JSON or a
 * push without an id gives null.
 */
public final class PushObjectParser {

    private PushObjectParser() {
    }

    public static ObsalioPushObject parse(Bundle bundle) {
        String json = bundle == null ? null : bundle.getString(PushManager.KEY_PUSH_DATA);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            ObsalioPushObject pushObject = GsonUtil.gson().fromJson(json, ObsalioPushObject.class);
            if (pushObject == null || pushObject.getPushId() == null || pushObject.getPushId().isEmpty()) {
                return null;
            }
            return pushObject;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
