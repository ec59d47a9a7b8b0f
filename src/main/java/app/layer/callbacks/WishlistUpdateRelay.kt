package app.layer.callbacks

import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * WISHLIST UPDATE CALLBACK RELAY
 * 
 * Forwards wishlist update events to the host's onWishlistUpdate handler, if set.
 */
class WishlistUpdateRelay(private val host: LayerHost) : (PeltedorEvent, STRProductItem?, ((Boolean) -> Unit)?, ((Exception) -> Unit)?) -> Unit {
    override fun invoke(event: PeltedorEvent, product: STRProductItem?, onSuccess: ((Boolean) -> Unit)?, onError: ((Exception) -> Unit)?) {
        // The success and error callbacks are handed on as given. With no onWishlistUpdate
        // handler, neither is ever called here.
        host.onWishlistUpdate?.invoke(event, product, onSuccess, onError)
    }
}
