/*
 * When invoked, attaches the captured product layer view to the host.
 */
package app.layer.callbacks

import app.layer.views.ProductLayerView

class LayerAttachActionB(
  private val manager: LayerHost,
  private val layer: ProductLayerView,
) : Function0<Unit> {
  override fun invoke() {
    manager.attachLayer(layer)
  }
}
