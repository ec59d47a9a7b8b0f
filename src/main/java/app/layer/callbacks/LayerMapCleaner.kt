package app.layer.callbacks

import app.layer.views.LayerImageView

/**
 * LAYER VIEW MAP CLEANER CALLBACK
 * 
 * Releases every layer image view held in the map's values.
 */
object LayerMapCleaner : (Map<*, LayerImageView>) -> Unit {
    override fun invoke(layerImageViews: Map<*, LayerImageView>) {
        // Keys are ignored. A view stored under two keys is released twice.
        layerImageViews.values.forEach { layerImageView ->
            layerImageView.release()
        }
    }
}
