/*
 * Gson deserializer that reads a JSON object into a ResourcesMusicVideos map keyed by the object's
 * member names. Each value is parsed through the Gson context, so any adapters registered for
 * ResourcesMusicVideo still apply.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesMusicVideo
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesMusicVideos
import java.lang.reflect.Type

internal class ResourceMusicVideosTypeAdapter : JsonDeserializer<ResourcesMusicVideos> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ResourcesMusicVideos {
        // associate keeps the JSON member order, and asJsonObject throws if the element is not an
        // object.
        return ResourcesMusicVideos(
            json.asJsonObject
                .entrySet()
                .associate { (key, value) -> key to context.deserialize<ResourcesMusicVideo>(value, ResourcesMusicVideo::class.java) }
        )
    }
}
