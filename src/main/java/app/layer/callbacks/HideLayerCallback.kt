/*
 * Hides the given interactive layer by asking the owner to set its visibility to false.
 */
package app.layer.callbacks

import app.layer.views.InteractiveLayerView
import kotlin.jvm.internal.Lambda

internal class HideLayerCallback(private val owner: LayerHost, private val item: InteractiveLayerView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.setLayerVisible(item, visible = false)
    }
}
