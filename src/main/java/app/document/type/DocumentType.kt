/*
 * Maps each document kind to a lowercase string tag and reads and writes it as a bare string
 * through a custom kotlinx serializer, with lenient decoding.
 */
package app.document.type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Sends every serialization of this enum through the nested serializer instead of the default
 * encoding by constant name.
 */
@Serializable(with = DocumentType.DocumentTypeSerializer::class)
enum class DocumentType(val value: String) {
    CTA("cta"),
    Sheet("sheet");

    companion object {
        val SERIALIZER = DocumentTypeSerializer()
        /**
         * Shared by all serializer instances; the STRING kind makes formats emit a plain string
         * value.
         */
        val DESCRIPTOR = PrimitiveSerialDescriptor("CTAType", PrimitiveKind.STRING)
    }

    class DocumentTypeSerializer: KSerializer<DocumentType> {
        override val descriptor: SerialDescriptor
            get() = DESCRIPTOR

        // Anything other than "cta" is read as Sheet
        override fun deserialize(decoder: Decoder): DocumentType {
            return when(decoder.decodeString()) {
                "cta" -> CTA
                "sheet" -> Sheet
                else -> Sheet
            }
        }

        override fun serialize(encoder: Encoder, value: DocumentType) {
            // Writes the tag, so Sheet becomes "sheet" and round-trips back to Sheet.
            encoder.encodeString(value.value)
        }
    }
}
