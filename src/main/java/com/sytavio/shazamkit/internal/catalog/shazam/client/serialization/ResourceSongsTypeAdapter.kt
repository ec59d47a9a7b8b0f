/*
 * Gson deserializer that builds a ResourcesSongs map from a JSON object, keyed by member name.
 * Each value is parsed as a ResourcesSong by the surrounding Gson context.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSong
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongs
import java.lang.reflect.Type

internal class ResourceSongsTypeAdapter : JsonDeserializer<ResourcesSongs> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ResourcesSongs {
        // JsonObject keys are unique, so associate never overwrites an entry; a non-object element
        // makes asJsonObject throw.
        return ResourcesSongs(
            json.asJsonObject
                .entrySet()
                .associate { (key, value) -> key to context.deserialize<ResourcesSong>(value, ResourcesSong::class.java) }
        )
    }
}
