/*
 * Sends a tapped layer item to the presenter according to its action's CTA type.
 */
package peltedor.feed.ui

import com.fentavio.peltedor.data.CtaType
import app.document.type.LayerItem

internal class LayerItemHandler(private val owner: StoryPresenter) :
        (LayerItem, String?, List<LayerItem>?) -> Unit {
    override fun invoke(
        layerItem: LayerItem,
        ctaParam: String?,
        siblings: List<LayerItem>?,
    ) {
        // Url opens the product sheet, Product or a missing action goes to the product-action
        // path, and any other type is ignored.
        when (layerItem.action?.ctaType) {
            CtaType.Url -> owner.showProductSheet(layerItem, siblings)
            CtaType.Product, null -> owner.onProductActionClicked(layerItem, ctaParam, siblings)
            else -> {}
        }
    }
}
