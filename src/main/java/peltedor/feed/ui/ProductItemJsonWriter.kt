/*
 * Appends one product to a JSON array being built, as an object serialized with the owner's
 * configured language and country.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class ProductItemJsonWriter(
    private val productItem: STRProductItem?,
    private val storyState: ZentaBexView
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        val jsonObject = buildJsonObject {
            // With a null product the object is left empty, so an empty {} is still added.
            productItem?.serialize(this, storyState.peltedorConfig.language, storyState.peltedorConfig.country)
        }
        jsonArrayBuilder.add(jsonObject)
    }
}
