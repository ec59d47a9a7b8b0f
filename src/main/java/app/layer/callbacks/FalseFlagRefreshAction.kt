package app.layer.callbacks

import app.layer.views.ImageLayerView

/**
 * REFRESH LAYER FUNCTION WITH FALSE FLAG
 * 
 * Refreshes an image layer view, keeping the default for the second
 * argument and passing false as the flag.
 */
class FalseFlagRefreshAction(private val host: LayerHost, private val layerItem: ImageLayerView) : () -> Unit {
    override fun invoke() {
        // The named argument leaves the second parameter at its default while forcing the flag to
        // false.
        host.refreshLayer(layerItem, flag = false)
    }
}
