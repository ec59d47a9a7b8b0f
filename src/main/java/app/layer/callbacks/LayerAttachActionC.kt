/*
 * When invoked, attaches the captured carousel layer view to the host through attachLayer.
 */
package app.layer.callbacks

import app.layer.views.CarouselLayerView

class LayerAttachActionC(
  private val manager: LayerHost,
  private val layer: CarouselLayerView,
) : Function0<Unit> {
  override fun invoke() {
    manager.attachLayer(layer)
  }
}
