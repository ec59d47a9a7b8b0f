package app.layer.callbacks

import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * USER ACTION CLICKED CALLBACK RELAY
 * 
 * Forwards user action clicks to the host's onUserActionClicked handler, if set.
 */
class UserActionClickedRelay(private val host: LayerHost) : (LayerItem, String?, List<STRProductItem>?) -> Unit {
    override fun invoke(layer: LayerItem, action: String?, products: List<STRProductItem>?) {
        // If the host has no onUserActionClicked handler, the click is dropped and nothing else
        // happens.
        host.onUserActionClicked?.invoke(layer, action, products)
    }
}
