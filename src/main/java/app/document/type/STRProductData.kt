/*
 * Groups product lists by category, but the custom serializer stores only the map's keys as a list
 * of categories. A round trip therefore loses products. For example, {A: [p1, p2], B: []} is
 * written as [A, B] and read back as {A: [], B: []}. Callers must fill in the lists after
 * decoding.
 */
package app.document.type

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = STRProductData.STRProductDataSerializer::class)
internal data class STRProductData(
    val products: MutableMap<ProductCategory, List<STRProductItem>>?
) {
    companion object {

        val serializer = STRProductDataSerializer()

        val descriptor = PrimitiveSerialDescriptor("STRProductData", PrimitiveKind.STRING)
    }

    // Only the categories are (de)serialized; each category gets an empty product list.
    internal class STRProductDataSerializer : KSerializer<STRProductData> {
        override val descriptor = STRProductData.descriptor

        override fun deserialize(decoder: Decoder): STRProductData {
            return STRProductData(
                decoder.decodeSerializableValue(
                    ListSerializer(ProductCategory.serializer)
                ).associateWith {
                    listOf<STRProductItem>()
                }.toMutableMap()
            )
        }

        override fun serialize(encoder: Encoder, value: STRProductData) {
            encoder.encodeSerializableValue(
                ListSerializer(ProductCategory.serializer),
                value.products?.keys?.toList() ?: listOf()
            )
        }

    }
}
