/*
 * Converts between JSON and the BaseMedia hierarchy for Gson. deserialize reads the numeric
 * mediaType field to choose a concrete class, then hands the element back to the context to bind
 * into that class. serialize chooses the concrete class from the runtime type. After binding,
 * Radio entries get their name and image filled from their album object.
 */
package com.sysabex.model.util;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.sysabex.model.AudioBookChapter;
import com.sysabex.model.EpisodeWrapper;
import com.sysabex.model.Radio;
import com.sysabex.model.Song;
import com.sysabex.model.Video;
import com.sysabex.model.base.BaseMedia;

import java.lang.reflect.Type;

public class GsonDeserializer implements JsonDeserializer<BaseMedia>, JsonSerializer<BaseMedia> {
    @Override
    public BaseMedia deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON element that is not an object fails this cast with ClassCastException.
        JsonObject obj = (JsonObject) json;

        boolean hasAlbum = obj.has("album");
        boolean hasVideoId = obj.has("videoId");

        // A missing mediaType leaves 0, which matches no case, so such objects fall to the default
        // guess; a non-numeric value makes getAsInt throw.
        int stream = 0;
        if (obj.has("mediaType")) {
            stream = obj.get("mediaType").getAsInt();
        }

        switch (stream) {
            case 1:
                return context.deserialize(json, Video.class);

            case 2:
                return context.deserialize(json, Song.class);

            case 3:
                Radio radio = context.deserialize(json, Radio.class);

                // This post-processing happens only when an album is present: an empty radio name
                // is replaced by the radio's id, and a non-empty album imagePath overrides the
                // image URL. Without an album, neither change is made.
                if (hasAlbum) {
                    JsonObject albumObject = obj.getAsJsonObject("album");

                    String image = "";

                    if (albumObject.has("imagePath")) {
                        image = albumObject.get("imagePath").getAsString();
                    }

                    if (TextUtils.isEmpty(radio.name)) {
                        radio.setName(radio.getId());
                    }

                    if (!TextUtils.isEmpty(image)) {
                        radio.setImageUrl(image);
                    }
                }
                return radio;
            case 5:
                return context.deserialize(json, EpisodeWrapper.class);

            case 6:
                return context.deserialize(json, AudioBookChapter.class);

            default: {
                // Without a known media type, guess from the fields present
                if (hasAlbum || hasVideoId) {
                    return context.deserialize(json, Song.class);
                } else {
                    return context.deserialize(json, Video.class);
                }
            }
        }
    }

    @Override
    public JsonElement serialize(BaseMedia src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement jsonElement = new JsonObject();

        // The checks run in this order, so a type that matches more than one branch is written by
        // the first; a BaseMedia of none of these types yields an empty JSON object.
        if (src instanceof Song) {
            jsonElement = context.serialize(src, Song.class);
        } else if (src instanceof Video) {
            jsonElement = context.serialize(src, Video.class);
        } else if (src instanceof EpisodeWrapper) {
            jsonElement = context.serialize(src, EpisodeWrapper.class);
        } else if (src instanceof AudioBookChapter) {
            jsonElement = context.serialize(src, AudioBookChapter.class);
        } else if (src instanceof Radio) {
            jsonElement = context.serialize(src, Radio.class);
        }

        return jsonElement;
    }
}
