package app.layer.callbacks

import app.layer.products.ZentaBexView
import app.layer.views.LayerImageView
import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlin.jvm.internal.Lambda

/**
 * Only the first ZentaBexView among the map values shows the item. Nothing happens if there is
 * none.
 */
internal class ProductItemDispatcher(private val item: STRProductItem) : Lambda<Unit>(1), Function1<MutableMap<String, LayerImageView>, Unit> {
    override fun invoke(map: MutableMap<String, LayerImageView>) {
        map.values.filterIsInstance<ZentaBexView>().firstOrNull()?.showProductItem(item)
    }
}
