/*
 * Gson deserializer that turns a JSON object into a ShazamSongs map, one ShazamSong per member
 * name. Each value is parsed by the Gson context so its configuration is reused.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSong
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSongs
import java.lang.reflect.Type

internal class ShazamSongsTypeAdapter : JsonDeserializer<ShazamSongs> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ShazamSongs {
        // An empty object gives an empty map, and a JSON array or primitive makes asJsonObject
        // throw.
        return ShazamSongs(
            json.asJsonObject
                .entrySet()
                .associate { (key, value) -> key to context.deserialize<ShazamSong>(value, ShazamSong::class.java) }
        )
    }
}
