/*
 * Makes the given external layer visible through the owner, passing no visible flag, so
 * setLayerVisible's default applies.
 */
package app.layer.callbacks

import app.layer.views.ExternalLayerView
import kotlin.jvm.internal.Lambda

internal class LayerLoadStarter(private val owner: LayerHost, private val layerFrame: ExternalLayerView) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        owner.setLayerVisible(layerFrame)
    }
}
