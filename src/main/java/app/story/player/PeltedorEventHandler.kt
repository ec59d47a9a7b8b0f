package app.story.player

import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartEventResult
import com.fentavio.peltedor.data.managers.product.STRProductItem

internal class PeltedorEventHandler constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function4<PeltedorEvent, STRProductItem?, ((STRCartEventResult) -> Unit)?, ((STRCart) -> Unit)?, Unit> {
    override fun invoke(
        p1: PeltedorEvent,
        p2: STRProductItem?,
        p3: ((STRCartEventResult) -> Unit)?,
        p4: ((STRCart) -> Unit)?
    ) {
        // fromWidget is always false here. The product and both callbacks may be null.
        storyView.handleProductEvent(p1, p2, p3, p4, fromWidget = false)
    }
}
