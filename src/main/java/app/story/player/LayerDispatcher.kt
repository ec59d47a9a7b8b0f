/*
 * Routes a layer item by the ordinal of its content type: ordinal 1 goes to handleLayerItems,
 * while ordinal 0, or a missing content or type, goes to handleLayerAction along with the text.
 */
package app.story.player

import kotlin.jvm.internal.Lambda
import app.document.type.LayerItem

internal class LayerDispatcher(
    private val groupView: DaldeLiaView2
) : Lambda<Unit>(3), (LayerItem, String?, List<*>?) -> Unit {

    override fun invoke(layerItem: LayerItem, text: String?, items: List<*>?) {
        // Document types other than the first two are ignored
        when (layerItem.content?.type?.ordinal) {
            1 -> groupView.handleLayerItems(layerItem, items)
            0, null -> groupView.handleLayerAction(layerItem, text, items)
        }
    }
}
