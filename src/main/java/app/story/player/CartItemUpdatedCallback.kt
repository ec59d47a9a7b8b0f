/*
 * Wraps a cart result callback. When the action was a product update, it logs a failed cart add
 * and then always forwards the result.
 */
package app.story.player

import player.model.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRCartItem

internal class CartItemUpdatedCallback constructor(
    private val actionType: AnalyticsEvent,
    private val cartItem: STRCartItem?,
    private val callback: (STRCartEventResult) -> Unit,
    private val storyView: DaldeLiaView2,
    private val index: Int,
    private val session: LayerItem?,
) : Function1<STRCartEventResult, Unit> {
    override fun invoke(cartEventResult: STRCartEventResult) {
        // Logging happens only for ProductUpdated. Other action types go straight to the callback.
        if (actionType == AnalyticsEvent.ProductUpdated) {
            // A null cartItem skips the event. The view's stored cart is reported, not anything
            // taken from cartEventResult.
            cartItem?.let { cartItem ->
                storyView.appValueStore.sendCartEvent(
                    AnalyticsEvent.ProductCartAddFailed,
                    cartItem,
                    index,
                    storyView.peltedorGroupItem,
                    storyView.currentStoryItem(),
                    session,
                    cart = storyView.cart,
                )
            }
        }

        // Always runs after any logging, with the result unchanged.
        callback.invoke(cartEventResult)
    }
}
