/*
 * Adds one JSON object to an array builder, holding a product serialized with the view's
 * configured language, country and the given index.
 */
package app.story.player

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class IndexedProductJsonBuilder constructor(
    private val product: STRProductItem,
    private val storyView: app.daldelia.DaldeLiaView2,
    private val index: Int,
) : Function1<JsonArrayBuilder, Unit> {
    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        // Each call adds exactly one element, so calling it once per product gives one array entry
        // per product.
        jsonArrayBuilder.add(buildJsonObject {
            product.serialize(this, storyView.config.language, storyView.config.country, index)
        })
    }
}
