/*
 * Sort orders are serialized as plain strings: the custom serializer writes each constant's label
 * and reads a string back into a constant, using one string descriptor kept in the companion
 * object.
 */
package app.document.type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = SortOrder.Serializer::class)
public enum class SortOrder(public val label: String) {
    /**
     * The labels are the wire form, so Ascending encodes as "asc" and Descending as "desc".
     */
    Ascending("asc"), Descending("desc");

    public class Serializer : KSerializer<SortOrder> {
        /**
         * Reads the companion's descriptor, so every Serializer instance reports the same one.
         */
        override val descriptor: SerialDescriptor
            get() = SortOrder.Companion.descriptor

        // Any value other than "asc" is read as Descending.
        override fun deserialize(decoder: Decoder): SortOrder =
            if (decoder.decodeString() == "asc") Ascending else Descending

        override fun serialize(encoder: Encoder, value: SortOrder) {
            encoder.encodeString(value.label)
        }
    }

    public companion object {
        /**
         * A ready-made instance for callers that need a KSerializer directly.
         */
        public val serializer: KSerializer<SortOrder> = Serializer()
        public val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AnimationDirection", PrimitiveKind.STRING)
    }
}
