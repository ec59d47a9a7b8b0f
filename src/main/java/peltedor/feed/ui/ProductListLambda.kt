/*
 * Appends one JSON object per call to an array builder, filled by the product item serializing
 * itself with the presenter's language and country.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class ProductListLambda(
    private val productItem: STRProductItem?,
    private val presenter: StoryPresenter
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(arrayBuilder: JsonArrayBuilder) {
        arrayBuilder.add(
            buildJsonObject {
                // With a null product the appended object stays empty instead of being omitted.
                productItem?.serialize(this, presenter.peltedorConfig.language, presenter.peltedorConfig.country)
            }
        )
    }
}
