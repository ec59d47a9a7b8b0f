/*
 * Interface whose default notifyUserActionClicked fills in missing click details before it passes
 * them to the implementer's onUserActionClicked callback.
 */
package app.layer.views

import app.document.type.LayerItem
import app.document.type.LayerTypeImage
import app.document.type.LayerTypeImageGrid
import app.document.type.LayerTypeInteractive
import app.document.type.LayerTypeText
import app.document.type.LayerTypeVideo
import com.fentavio.peltedor.data.managers.product.STRProductItem

internal interface UserActionListener {
    val onUserActionClicked: Function3<@ParameterName(name = "layerItem") LayerItem?, @ParameterName(name = "text") String?, @ParameterName(name = "products") List<STRProductItem>?, Unit>

    fun notifyUserActionClicked(
        layerItem: LayerItem,
        text: String? = null,
        products: List<STRProductItem>? = null
    ) {
        // Text given by the caller wins. Otherwise it comes from a text, interactive, image grid,
        // video or image type, and any other type gives null. Products likewise fall back to the
        // product layer's first non-empty list, or to null when the item has no product layer.
        onUserActionClicked.invoke(
            layerItem,
            text ?: (when (val layerItemType = layerItem.type) {
                is LayerTypeText -> layerItemType.text
                is LayerTypeInteractive -> layerItemType.text
                is LayerTypeImageGrid -> layerItemType.text
                is LayerTypeVideo -> layerItemType.text
                is LayerTypeImage -> layerItemType.text
                else -> null
            }),
            products ?: layerItem.productLayer?.getFirstNonEmptyProducts()
        )
    }
}
