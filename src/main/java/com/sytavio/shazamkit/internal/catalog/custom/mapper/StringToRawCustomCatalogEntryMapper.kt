/*
 * Parses one JSON catalog entry string into either a signature entry or a media entry, or null. A
 * Gson instance with custom deserializers does the work: the entry deserializer dispatches on the
 * "type" member, then the concrete deserializers read the id and the payload from that same JSON
 * object. Signature payloads are turned into bytes by the injected decoding function.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.sytavio.shazamkit.internal.catalog.custom.model.CatalogItemId
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.extensions.getStringMember
import java.lang.reflect.Type
import app.shazam.signature.MediaItem

internal class StringToRawCustomCatalogEntryMapper(decodeBase64: (String) -> ByteArray) :
    (String) -> RawCustomCatalogEntry? {

    /**
     * Picks the concrete entry from the string "type" member: "signature" or "media". Any other
     * value yields null instead of throwing.
     */
    class RawCustomCatalogEntryDeserializer : JsonDeserializer<RawCustomCatalogEntry> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RawCustomCatalogEntry? =
            when (json.getStringMember("type")) {
                "signature" -> context.deserialize(json, IdWithRawSignature::class.java)
                "media" -> context.deserialize(json, IdWithMediaItem::class.java)
                else -> null
            }
    }

    /**
     * The id and the signature are both read from the same object, so "id" and "data" sit side by
     * side at the top level.
     */
    class IdWithRawSignatureDeserializer : JsonDeserializer<IdWithRawSignature> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): IdWithRawSignature =
            IdWithRawSignature(
                id = context.deserialize(json, CatalogItemId::class.java),
                rawSignature = context.deserialize(json, RawSignature::class.java)
            )
    }

    /**
     * The id comes from the top-level object, while the media fields come from its nested "data"
     * object.
     */
    class IdWithMediaItemDeserializer : JsonDeserializer<IdWithMediaItem> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): IdWithMediaItem =
            IdWithMediaItem(
                id = context.deserialize(json, CatalogItemId::class.java),
                mediaItem = context.deserialize(json.asJsonObject.get("data"), MediaItem::class.java)
            )
    }

    class MediaItemDeserializer : JsonDeserializer<MediaItem> {

        /**
         * A type token is needed because the generic Map type is erased at runtime, and Gson needs
         * it to build a string-keyed map.
         */
        val stringToAny: Type = object : TypeToken<Map<String, Any>>() {}.type

        /**
         * Copies every member of the object into the media item's map. Gson's default handling of
         * untyped values turns JSON numbers into Double and nested objects into maps.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): MediaItem =
            MediaItem(context.deserialize<Map<String, Any>>(json.asJsonObject, stringToAny)!!)
    }

    /**
     * Reads the "data" string of a signature entry and turns it into bytes with the injected
     * decoder, such as Base64Decoder.
     */
    class RawSignatureDeserializer(
        private val decodeBase64: (String) -> ByteArray
    ) : JsonDeserializer<RawSignature> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RawSignature =
            RawSignature(
                decodeBase64(
                    context.deserialize<String>(
                        json.getAsJsonObject().get("data"),
                        String::class.java
                    )!!
                )
            )
    }

    /**
     * Gson gives later hierarchy registrations precedence. Because the concrete adapters are
     * registered after the RawCustomCatalogEntry adapter, a context.deserialize call for
     * IdWithRawSignature reaches its own adapter rather than looping back into the dispatcher.
     */
    private val gson = GsonBuilder()
        .registerTypeHierarchyAdapter(RawCustomCatalogEntry::class.java, RawCustomCatalogEntryDeserializer())
        .registerTypeHierarchyAdapter(IdWithMediaItem::class.java, IdWithMediaItemDeserializer())
        .registerTypeHierarchyAdapter(IdWithRawSignature::class.java, IdWithRawSignatureDeserializer())
        .registerTypeHierarchyAdapter(MediaItem::class.java, MediaItemDeserializer())
        .registerTypeHierarchyAdapter(RawSignature::class.java, RawSignatureDeserializer(decodeBase64))
        .create()

    /**
     * Returns null for empty input or an unknown "type". Malformed JSON makes Gson throw.
     */
    override fun invoke(jsonString: String): RawCustomCatalogEntry? =
        gson.fromJson(jsonString, RawCustomCatalogEntry::class.java)
}
