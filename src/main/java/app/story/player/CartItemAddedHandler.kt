/*
 * Runs after a product is added to the cart: it reports a ProductCartAdded analytics event with
 * the item, its index, the group, story and layer, then passes the resulting cart on to
 * onCartUpdated.
 */
package app.story.player

import player.model.AnalyticsEvent
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartItem
import kotlin.jvm.internal.Lambda
import app.document.type.LayerItem

internal class CartItemAddedHandler(
    private val groupView: DaldeLiaView2,
    private val cartItem: STRCartItem,
    private val cartItemIndex: Int,
    private val layerItem: LayerItem,
    private val onCartUpdated: (STRCart?) -> Unit
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // A null result is tracked and forwarded as a null cart; a non-null value of another type
        // throws ClassCastException here.
        val cart = result as STRCart?
        groupView.analyticsTracker.trackProductEvent(
            AnalyticsEvent.ProductCartAdded,
            cartItem,
            cartItemIndex,
            groupView.peltedorGroupItem,
            DaldeLiaView2.storyItem(groupView),
            layerItem,
            cart
        )
        onCartUpdated.invoke(cart)
    }
}
