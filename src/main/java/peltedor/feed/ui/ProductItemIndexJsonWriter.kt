/*
 * Appends one product to a JSON array being built, as an object serialized with the owner's
 * configured language and country and tagged with the given index. Each call adds exactly one
 * element.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class ProductItemIndexJsonWriter(
    private val productItem: STRProductItem,
    private val storyState: ZentaBexView,
    private val index: Int
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        val jsonObject = buildJsonObject {
            productItem.serialize(
                this,
                storyState.peltedorConfig.language,
                storyState.peltedorConfig.country,
                index
            )
        }
        jsonArrayBuilder.add(jsonObject)
    }
}
