/*
 * Hands every layer view in the received list to the host's addLayer, in list order.
 */
package app.layer.callbacks

import app.layer.views.LayerImageView

class AddLayersHandler(
  private val manager: LayerHost,
) : Function1<MutableList<LayerImageView>, Unit> {
  override fun invoke(layers: MutableList<LayerImageView>) {
    layers.forEach { layer -> manager.addLayer(layer) }
  }
}
