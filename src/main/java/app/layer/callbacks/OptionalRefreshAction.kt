package app.layer.callbacks

import app.layer.views.PollLayerView

/**
 * REFRESH LAYER FUNCTION
 * 
 * Refreshes the given poll layer on the host when called.
 */
class OptionalRefreshAction(private val host: LayerHost, private val pollLayerItem: PollLayerView) : () -> Unit {
    override fun invoke() {
        // Always refreshes the poll layer captured at construction.
        host.refreshLayer(pollLayerItem)
    }
}
