/*
 * Wraps a cart callback. For a ProductUpdated event with a non-null cart item, it reports
 * ProductCartAdded, passing the cart just received rather than the presenter's stored one. It then
 * forwards that cart, possibly null, to the wrapped callback.
 */
package peltedor.feed.ui

import player.model.AnalyticsEvent
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartItem
import app.document.type.LayerItem

internal class CartResultLambda(
    private val eventType: AnalyticsEvent,
    private val cartItem: STRCartItem?,
    private val callback: (STRCart?) -> Unit,
    private val presenter: StoryPresenter,
    private val itemIndex: Int,
    private val params: LayerItem?
) : (STRCart?) -> Unit {
    override fun invoke(cart: STRCart?) {
        if (eventType == AnalyticsEvent.ProductUpdated) {
            cartItem?.let {
                presenter.peltedorTracker.trackCartEvent(
                    event = AnalyticsEvent.ProductCartAdded,
                    cartItem = it,
                    itemIndex = itemIndex,
                    group = presenter.peltedorGroupItem,
                    story = presenter.peltedorItem,
                    layerItem = params,
                    cart = cart
                )
            }
        }
        // Always reached, including when the event type differs or no cart item was given.
        callback(cart)
    }
}
