/*
 * Appends a single JSON object to the array, filled from the first product in the list only, with
 * the view's language and country. A null or empty list adds an empty object, and products after
 * the first are not written.
 */
package app.story.player

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class ProductListJsonSerializer(
    private val products: List<STRProductItem>?,
    private val presenter: DaldeLiaView
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        builder.add(
            buildJsonObject {
                products?.firstOrNull()?.let { item ->
                    item.serialize(jsonPeltedorPayload = this, language = presenter.config.language, country = presenter.config.country)
                }
            }
        )
    }
}
