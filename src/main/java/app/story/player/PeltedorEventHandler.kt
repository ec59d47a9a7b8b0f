/*
 * Four-argument callback that routes a product event, an optional product and two optional result
 * callbacks into the story view's product event handling.
 */
package app.story.player

import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRProductItem

internal class PeltedorEventHandler constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function4<PeltedorEvent, STRProductItem?, ((STRCartEventResult) -> Unit)?, ((STRCart) -> Unit)?, Unit> {
    override fun invoke(
        event: PeltedorEvent,
        product: STRProductItem?,
        onCartEventResult: ((STRCartEventResult) -> Unit)?,
        onCartUpdated: ((STRCart) -> Unit)?
    ) {
        // fromWidget is always false here. Null product and null callbacks are passed through
        // unchanged.
        storyView.handleProductEvent(event, product, onCartEventResult, onCartUpdated, fromWidget = false)
    }
}
