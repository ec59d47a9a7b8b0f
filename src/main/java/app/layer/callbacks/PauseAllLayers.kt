/*
 * Pauses every layer view among the map's values; the String keys are not used.
 */
package app.layer.callbacks

import app.layer.views.LayerImageView

class PauseAllLayers : Function1<MutableMap<String, LayerImageView>, Unit> {
    override fun invoke(layers: MutableMap<String, LayerImageView>) {
        layers.values.forEach(LayerImageView::pause)
    }
}
