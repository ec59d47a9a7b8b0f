/*
 * Removes one layer's view. It looks the view up by the layer item's id, disposes it and detaches
 * it from the container, then drops the map entry. The entry is removed even when no view was
 * stored under that id.
 */
package app.layer.callbacks

import app.document.type.LayerItem
import app.layer.views.LayerImageView
import kotlin.jvm.internal.Lambda

internal class LayerViewRemover(private val layerItem: LayerItem, private val container: LayerHost) : Lambda<Unit>(1), Function1<MutableMap<String, LayerImageView>, Unit> {
    override fun invoke(map: MutableMap<String, LayerImageView>) {
        map[layerItem.id]?.apply {
            dispose()
            container.removeView(this)
        }
        map.remove(layerItem.id)
    }
}
