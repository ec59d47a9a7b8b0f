// Stand-in for Huawei Push Kit's RemoteMessage (Huawei's SDK is not on Maven Central).
// Only the members the messaging SDK calls.
package com.huawei.hms.push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A Huawei push message: its sender and its data, made from the bundle the push service delivers
 * ("from" and the data entries).
 */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * The data entries as a map (all entries except "from").
     */
    public Map<String, String> getDataOfMap() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!"from".equals(key) && value != null) {
                data.put(key, String.valueOf(value));
            }
        }
        return data;
    }

    /**
     * The data entries as a JSON object string.
     */
    public String getData() {
        return new org.json.JSONObject(getDataOfMap()).toString();
    }
}
