/*
 * Wraps a cart callback. After a product update it logs a successful cart add, and then it always
 * forwards the resulting cart.
 */
package app.story.player

import player.model.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartItem

internal class CartItemAddedCallback constructor(
    private val actionType: AnalyticsEvent,
    private val cartItem: STRCartItem?,
    private val callback: (STRCart?) -> Unit,
    private val storyView: DaldeLiaView2,
    private val index: Int,
    private val session: LayerItem?,
) : Function1<STRCart?, Unit> {
    override fun invoke(cart: STRCart?) {
        // Only the ProductUpdated action type is logged. Any other type just forwards the cart.
        if (actionType == AnalyticsEvent.ProductUpdated) {
            // A null cartItem skips the event. The cart passed in, which may be null, is sent
            // rather than the view's stored cart.
            cartItem?.let { cartItem ->
                storyView.appValueStore.sendCartEvent(
                    AnalyticsEvent.ProductCartAdded,
                    cartItem,
                    index,
                    storyView.peltedorGroupItem,
                    storyView.currentStoryItem(),
                    session,
                    cart = cart,
                )
            }
        }

        // Runs in every case, with the same cart.
        callback.invoke(cart)
    }
}
