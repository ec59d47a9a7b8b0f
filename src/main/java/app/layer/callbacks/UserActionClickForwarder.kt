package app.layer.callbacks

import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * USER ACTION CLICK CALLBACK FORWARDER
 * 
 * Forwards user action click events to the host's onUserActionClicked handler, if set.
 */
class UserActionClickForwarder(private val host: LayerHost) : (LayerItem, String?, List<STRProductItem>?) -> Unit {
    override fun invoke(layer: LayerItem, action: String?, products: List<STRProductItem>?) {
        // With no onUserActionClicked handler on the host, the click and its products are silently
        // ignored.
        host.onUserActionClicked?.invoke(layer, action, products)
    }
}
