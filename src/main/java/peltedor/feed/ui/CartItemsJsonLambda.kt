/*
 * Appends exactly one JSON object to an array builder, filled by the cart item's product
 * serializing itself with the presenter's language and country plus the cart quantity.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.managers.product.STRCartItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

internal class CartItemsJsonLambda(
    private val cartItem: STRCartItem?,
    private val presenter: StoryPresenter
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(arrayBuilder: JsonArrayBuilder) {
        arrayBuilder.add(
            buildJsonObject {
                // If the cart item or its product is null, an empty object is still appended
                // rather than skipped.
                cartItem?.item?.serialize(
                    this,
                    presenter.peltedorConfig.language,
                    presenter.peltedorConfig.country,
                    cartItem.quantity
                )
            }
        )
    }
}
