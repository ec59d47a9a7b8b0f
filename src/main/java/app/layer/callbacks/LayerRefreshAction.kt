package app.layer.callbacks

import app.layer.views.LayerContent

/**
 * REFRESH LAYER FUNCTION
 * 
 * Refreshes the given layer on the host when called.
 */
class LayerRefreshAction(private val host: LayerHost, private val layer: LayerContent) : () -> Unit {
    override fun invoke() {
        // Refreshes the layer captured at construction, not one chosen per call.
        host.refreshLayer(layer)
    }
}
