/*
 * When invoked, attaches the captured widget layer view to the host.
 */
package app.layer.callbacks

import app.layer.views.WidgetLayerView

class LayerAttachAction(
  private val manager: LayerHost,
  private val layer: WidgetLayerView,
) : Function0<Unit> {
  override fun invoke() {
    manager.attachLayer(layer)
  }
}
