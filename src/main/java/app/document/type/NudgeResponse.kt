/*
 * Decodes the stories answer by hand. The whole body is read as a JSON object. "groups" is
 * required and decoded as a list of group items. "settings" is optional and is decoded only when
 * present and not JSON null. Decoding must go through a Json instance.
 */
package app.document.type

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject

/**
 * The stories server's answer: the groups and the nudge settings. The companion is the
 * deserializer NudgeDataParser passes to Json; a missing "groups" key fails the decoding.
 */
internal class NudgeResponse(
    val groups: List<PeltedorGroupItem>,
    val settings: PeltedorNudgeSettings?,
) {
    companion object : DeserializationStrategy<NudgeResponse> {
        /**
         * A descriptor with no elements; the decoding below reads the raw JSON tree rather than
         * fields of this descriptor.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.document.type.NudgeResponse")

        override fun deserialize(decoder: Decoder): NudgeResponse {
            // Any decoder that is not a JSON decoder throws a ClassCastException here.
            val jsonDecoder = decoder as JsonDecoder
            val root = jsonDecoder.decodeJsonElement().jsonObject
            // A missing key throws here, but an explicit null reaches the list decoder and fails
            // there instead.
            val groups = root["groups"] ?: throw IllegalArgumentException("NudgeResponse has no groups")
            // An explicit null is treated like a missing key, so {"settings": null} gives settings
            // = null.
            val settings = root["settings"]?.takeIf { it != JsonNull }
            return NudgeResponse(
                groups = jsonDecoder.json.decodeFromJsonElement(ListSerializer(PeltedorGroupItem.serializer()), groups),
                settings = settings?.let { jsonDecoder.json.decodeFromJsonElement(PeltedorNudgeSettings.serializer(), it) }
            )
        }
    }
}
