/*
 * Appends a single product as a JSON object to an array under construction. The product is
 * serialized with the language and country from the presenter's config.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class ProductJsonBuilder(
    private val item: STRProductItem,
    private val owner: StoryPresenter,
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        builder.add(
            buildJsonObject {
                item.serialize(this, owner.peltedorConfig.language, owner.peltedorConfig.country)
            }
        )
    }
}
