package app.layer.callbacks

import app.layer.views.LayerState

/**
 * REFRESH LAYER FUNCTION
 * 
 * Refreshes a specific layer item on the host when called.
 */
class ItemRefreshAction(private val host: LayerHost, private val layerItem: LayerState) : () -> Unit {
    override fun invoke() {
        // Always refreshes the item captured at construction.
        host.refreshLayer(layerItem)
    }
}
