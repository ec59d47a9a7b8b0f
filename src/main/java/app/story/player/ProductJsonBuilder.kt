/*
 * Adds one JSON object for an optional product to an array builder, using the view's configured
 * language and country.
 */
package app.story.player

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class ProductJsonBuilder constructor(
    private val product: STRProductItem?,
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function1<JsonArrayBuilder, Unit> {
    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        jsonArrayBuilder.add(buildJsonObject {
            // With a null product nothing is written, but an empty JSON object is still added to
            // the array.
            product?.serialize(this, storyView.config.language, storyView.config.country)
        })
    }
}
