/*
 * Reports each cart result to the presenter's tracker as a ProductCartAdded event, with this item,
 * its index and the layer item, before passing the result on.
 */
package peltedor.feed.ui

import player.model.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartItem

internal class CartAddedCallback(
    private val owner: StoryPresenter,
    private val item: STRCartItem,
    private val index: Int,
    private val layerItem: LayerItem,
    private val callback: (STRCart?) -> Unit
) : (STRCart?) -> Unit {
    /**
     * Tracks ProductCartAdded with the cart passed in, then hands that cart to callback.
     */
    override fun invoke(cart: STRCart?) {
        owner.run {
            peltedorTracker.trackProductEvent(
                AnalyticsEvent.ProductCartAdded, item, index, peltedorGroupItem, peltedorItemOf(), layerItem, cart
            )
        }
        // Runs after tracking, so the wrapped callback always gets the cart, even when it is null.
        callback(cart)
    }
}
