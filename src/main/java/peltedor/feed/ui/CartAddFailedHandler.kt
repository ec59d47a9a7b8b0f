/*
 * Callback for a failed add-to-cart. It records a ProductCartAddFailed analytics event built from
 * the item, its index, the cart layer and the owner's current group, item and cart, then passes
 * the result on to the wrapped failure callback.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRCartItem
import app.document.type.LayerItem
import player.model.AnalyticsEvent

internal class CartAddFailedHandler internal constructor(
    private val owner: ZentaBexView,
    private val cartItem: STRCartItem,
    private val index: Int,
    private val cart: LayerItem,
    private val onFailure: ((STRCartEventResult) -> Unit)
) : ((STRCartEventResult) -> Unit) {
    override fun invoke(cartResult: STRCartEventResult) {
        owner.peltedorTracker.trackCartEvent(
            AnalyticsEvent.ProductCartAddFailed,
            cartItem,
            index,
            owner.peltedorGroupItem,
            owner.peltedorItem,
            cart,
            owner.cart
        )

        onFailure.invoke(cartResult)
    }
}
