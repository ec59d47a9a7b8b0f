/*
 * Lets StoryController's optional onUserActionClicked stand wherever a three-argument function is
 * expected.
 */
package app.layer.views

import app.document.type.LayerItem
import com.fentavio.peltedor.data.managers.product.STRProductItem

class UserActionAdapter(private val owner: StoryController) : Function3<LayerItem, String?, List<STRProductItem>?, Unit> {
    override fun invoke(layerItem: LayerItem, url: String?, products: List<STRProductItem>?) {
        // The callback is read at each call, so reassigning it takes effect at once, and null
        // silently drops the action.
        owner.onUserActionClicked?.let {
            it(layerItem, url, products)
        }
    }
}
