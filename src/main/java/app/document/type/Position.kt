/*
 * Defines nine positions, each written as its snake_case serialName string through a custom
 * serializer that allows null. The companion holds one serializer instance and a string descriptor
 * that the serializer reuses. Decoding is the reverse lookup, and any text outside the nine names
 * gives null.
 */
package app.document.type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Position.PositionSerializer::class)
enum class Position(
    val serialName: String,
) {
    TopLeft("top_left"),
    TopCenter("top_center"),
    TopRight("top_right"),
    Left("left"),
    Center("center"),
    Right("right"),
    BottomLeft("bottom_left"),
    BottomCenter("bottom_center"),
    BottomRight("bottom_right");

    companion object {

        val serializer = PositionSerializer()

        val descriptor = PrimitiveSerialDescriptor("Position", PrimitiveKind.STRING)
    }

    class PositionSerializer : KSerializer<Position?> {
        override fun serialize(encoder: Encoder, value: Position?) {
            // A null position makes no encoder call at all.
            value?.let { encoder.encodeString(it.serialName) }
        }

        /**
         * The STRING kind matches the encodeString and decodeString calls below.
         */
        override val descriptor = Position.descriptor

        override fun deserialize(decoder: Decoder): Position? {
            // Matching is exact, so "Top_Left" or "middle" decode to null rather than throwing,
            // and callers must be ready for a missing position.
            return when (decoder.decodeString()) {
                "top_left" -> TopLeft
                "top_center" -> TopCenter
                "top_right" -> TopRight
                "left" -> Left
                "center" -> Center
                "right" -> Right
                "bottom_left" -> BottomLeft
                "bottom_center" -> BottomCenter
                "bottom_right" -> BottomRight
                else -> null
            }
        }
    }
}
