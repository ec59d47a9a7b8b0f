/*
 * Models a single rule type stored as the string "select". Its serializer writes serialName on
 * output and never fails on input, because whatever string it reads decodes to SELECT. The
 * companion holds a shared serializer instance and the string descriptor.
 */
package app.document.type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = RuleType.RuleTypeSerializer::class)
internal enum class RuleType(val serialName: String) {
    SELECT("select");

    companion object {

        val serializer = RuleTypeSerializer()

        val descriptor = PrimitiveSerialDescriptor("RuleType", PrimitiveKind.STRING)
    }

    internal class RuleTypeSerializer : KSerializer<RuleType> {
        /**
         * The descriptor is shared with the companion so that every instance reports the same name
         * and kind.
         */
        override val descriptor = RuleType.descriptor

        override fun deserialize(decoder: Decoder): RuleType {
            // There is only one rule type, so every value maps to it.
            return when (decoder.decodeString()) {
                "select" -> SELECT
                else -> SELECT
            }
        }

        override fun serialize(encoder: Encoder, value: RuleType) {
            // The value is non-null here, so unlike the nullable serializers a string is always
            // written.
            encoder.encodeString(value.serialName)
        }
    }
}
