/*
 * Logs a failed cart add to analytics, then passes the cart event result on to the wrapped
 * callback.
 */
package app.story.player

import player.model.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRCartItem

internal class CartEventHandler constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
    private val cartItem: STRCartItem,
    private val index: Int,
    private val session: LayerItem?,
    private val callback: ((STRCartEventResult) -> Unit),
) : Function1<STRCartEventResult, Unit> {
    override fun invoke(eventResult: STRCartEventResult) {
        // Sends ProductCartAddFailed on every call, whatever eventResult holds. It uses the view's
        // stored cart, group and current story item.
        storyView.appValueStore.sendCartEvent(
            AnalyticsEvent.ProductCartAddFailed,
            cartItem,
            index,
            storyView.peltedorGroupItem,
            storyView.currentStoryItem(),
            session,
            cart = storyView.cart,
        )

        // Runs after the analytics call and gets the same result unchanged.
        callback.invoke(eventResult)
    }
}
