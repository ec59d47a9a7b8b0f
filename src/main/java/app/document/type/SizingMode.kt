/*
 * Defines two sizing modes stored as "fit" or "fill" through a custom serializer that allows null.
 * The serializer shares the companion's string descriptor, which is named "Sizing".
 */
package app.document.type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = SizingMode.SizingModeSerializer::class)
enum class SizingMode(
    val serialName: String,
) {

    Fit("fit"),

    Fill("fill");

    companion object {

        val serializer = SizingModeSerializer()

        val descriptor = PrimitiveSerialDescriptor("Sizing", PrimitiveKind.STRING)
    }

    class SizingModeSerializer : KSerializer<SizingMode?> {
        override val descriptor = SizingMode.descriptor

        override fun serialize(encoder: Encoder, value: SizingMode?) {
            // A null mode makes no encoder call, so nothing is emitted.
            value?.let { encoder.encodeString(it.serialName) }
        }

        override fun deserialize(decoder: Decoder): SizingMode? {
            // Matching is case-sensitive, so "Fit" or "stretch" decode to null instead of raising
            // an error.
            return when (decoder.decodeString()) {
                "fit" -> Fit
                "fill" -> Fill
                else -> null
            }
        }
    }
}
