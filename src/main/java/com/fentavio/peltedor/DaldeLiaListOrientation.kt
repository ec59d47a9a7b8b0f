/*
 * Defines horizontal and vertical list orientations that serialize as lowercase strings through
 * the enum's own companion serializer, which the @Serializable(with) annotation links in.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = DaldeLiaListOrientation.DaldeLiaListOrientationDeserializer::class)
@Keep
enum class DaldeLiaListOrientation(val value: String) {
    Horizontal("horizontal"),
    Vertical("vertical");

    @Keep
    companion object DaldeLiaListOrientationDeserializer : KSerializer<DaldeLiaListOrientation> {
        /**
         * A primitive string descriptor makes the enum encode as a bare string value, not an
         * object.
         */
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("DaldeLiaListOrientation", PrimitiveKind.STRING)

        /**
         * Writes the lowercase value, so Vertical is encoded as "vertical".
         */
        override fun serialize(encoder: Encoder, value: DaldeLiaListOrientation) {
            encoder.encodeString(value.value)
        }

        /**
         * Matching is exact and case-sensitive, and anything unrecognized falls back to Horizontal
         * instead of failing; for example "grid" and "Vertical" both decode to Horizontal.
         */
        override fun deserialize(decoder: Decoder): DaldeLiaListOrientation = when (decoder.decodeString()) {
            Horizontal.value -> Horizontal
            Vertical.value -> Vertical
            else -> Horizontal
        }
    }
}
