/*
 * Wraps a cart-result callback. When the triggering event is ProductUpdated and a cart item is
 * present, it first reports ProductCartAddFailed through the presenter's tracker. That report
 * carries the item index, group, story, layer item and the presenter's stored cart. The result is
 * then handed on to the wrapped callback.
 */
package peltedor.feed.ui

import player.model.AnalyticsEvent
import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRCartItem
import app.document.type.LayerItem

internal class CartEventResultLambda(
    private val eventType: AnalyticsEvent,
    private val cartItem: STRCartItem?,
    private val callback: (STRCartEventResult) -> Unit,
    private val presenter: StoryPresenter,
    private val itemIndex: Int,
    private val params: LayerItem?
) : (STRCartEventResult) -> Unit {
    override fun invoke(result: STRCartEventResult) {
        if (eventType == AnalyticsEvent.ProductUpdated) {
            cartItem?.let {
                presenter.peltedorTracker.trackCartEvent(
                    event = AnalyticsEvent.ProductCartAddFailed,
                    cartItem = it,
                    itemIndex = itemIndex,
                    group = presenter.peltedorGroupItem,
                    story = presenter.peltedorItem,
                    layerItem = params,
                    cart = presenter.cart
                )
            }
        }
        // Reached on every path, so the caller gets the result whether or not anything was
        // tracked.
        callback(result)
    }
}
