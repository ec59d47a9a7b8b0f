/*
 * Forwards a user action to the owner's onUserActionClicked. The action carries the layer item, an
 * optional URL and an optional product list. Nothing happens when that handler is unset.
 */
package app.layer.callbacks

import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlin.jvm.internal.Lambda

internal class UserActionForwarder(private val owner: LayerHost) : Lambda<Unit>(3), Function3<LayerItem, String?, List<STRProductItem>?, Unit> {
    override fun invoke(layerItem: LayerItem, url: String?, products: List<STRProductItem>?) {
        owner.onUserActionClicked?.invoke(layerItem, url, products)
    }
}
