package com.sysabex.model.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysabex.model.base.BaseMedia;

/**
 * The one Gson for model JSON that is stored in bundles and queues ("extra.media.base.model").
 * A BaseMedia is read back as the concrete type its "mediaType" names (see GsonDeserializer).
 */
public class GsonProvider {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(BaseMedia.class, new GsonDeserializer())
                    .create();
        }
        return gson;
    }
}
