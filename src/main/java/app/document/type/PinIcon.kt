/*
 * Turns pin icons into plain strings and back with a custom serializer. Reading matches the text
 * against each constant's serialName, and any unknown text gives null rather than an error.
 * Writing emits the serialName of a non-null value.
 */
package app.document.type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PinIcon.PinIconSerializer::class)
enum class PinIcon(
    val serialName: String,
) {

    Pin("pin"),

    Star("star");

    companion object {

        val serializer = PinIconSerializer()

        val descriptor = PrimitiveSerialDescriptor("PinIcon", PrimitiveKind.STRING)
    }

    class PinIconSerializer : KSerializer<PinIcon?> {
        override val descriptor = PinIcon.descriptor

        override fun deserialize(decoder: Decoder): PinIcon? {
            // The match is exact and case-sensitive, so "Pin" or "pins" decode to null.
            return when (decoder.decodeString()) {
                "pin" -> Pin
                "star" -> Star
                else -> null
            }
        }

        override fun serialize(encoder: Encoder, value: PinIcon?) {
            // A null value makes no encoder call, so nothing is written for it.
            value?.let { encoder.encodeString(it.serialName) }
        }
    }
}
