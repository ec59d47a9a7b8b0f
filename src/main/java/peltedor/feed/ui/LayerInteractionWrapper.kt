/*
 * Passes a wishlist event for a product to the presenter's optional wishlist handler, wrapping the
 * caller's success and failure callbacks in the presenter's own callback classes. If no handler is
 * set, nothing runs and neither callback is ever called.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRProductItem

internal class LayerInteractionWrapper(private val owner: StoryPresenter) :
        (PeltedorEvent, STRProductItem?, ((Any?) -> Unit)?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(
        event: PeltedorEvent,
        peltedorProductItem: STRProductItem?,
        callback: ((Any?) -> Unit)?,
        failureCallback: ((Any?) -> Unit)?,
    ) {
        owner.onWishlistUpdate?.invoke(
            event,
            peltedorProductItem,
            StoryPresenter.WishlistUpdateCallback(event, owner, false, callback, peltedorProductItem),
            StoryPresenter.WishlistFailedCallback(owner, failureCallback, peltedorProductItem)
        )
    }
}
