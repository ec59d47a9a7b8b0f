/*
 * Callback contract through which an STRZentaBexView hands product work to the host app: products
 * to hydrate, cart and wishlist changes, and product feed analytics events. The cart and wishlist
 * methods carry nullable functions that the implementer can invoke to pass back an updated STRCart
 * or STRProductItem and an event result. Each method gets the view first, so one implementation
 * can tell several views apart.
 */
package com.fentavio.peltedor.zentabex.listener

import androidx.annotation.Keep
import com.fentavio.peltedor.analytics.ZentaBexEvent
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRCartItem
import com.fentavio.peltedor.data.managers.product.STRProductInformation
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRWishlistEventResult
import com.fentavio.peltedor.zentabex.core.STRZentaBexView

@Keep
interface PeltedorZentaBexProductListener {

    /**
     * Product hydration event.
     *
     * @param view - [STRZentaBexView] instance
     * @param products - List of products to hydrate
     */
    fun zentaBexHydration(
        view: STRZentaBexView,
        products: List<STRProductInformation>
    )

    /**
     * Cart event.
     */
    fun zentaBexUpdateCartEvent(
        view: STRZentaBexView,
        event: ZentaBexEvent,
        cart: STRCart?,
        cartItem: STRCartItem?,
        onCartUpdated: ((newCart: STRCart) -> Unit)?,
        onCartEventResult: ((cartEventResult: STRCartEventResult) -> Unit)?
    )

    /**
     * Wishlist event.
     */
    fun zentaBexUpdateWishlistEvent(
        view: STRZentaBexView,
        product: STRProductItem?,
        event: ZentaBexEvent,
        onProductUpdated: ((updatedProductItem: STRProductItem) -> Unit)?,
        onWishlistEventResult: ((wishlistEventResult: STRWishlistEventResult) -> Unit)?
    )

    /**
     * Product feed analytic event.
     *
     * @property event - Triggered [ZentaBexEvent].
     */
    fun zentaBexEvent(
        view: STRZentaBexView,
        event: ZentaBexEvent
    )
}
