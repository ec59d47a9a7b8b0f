/*
 * When invoked, attaches the captured image layer view to the host with fade disabled.
 */
package app.layer.callbacks

import app.layer.views.ImageLayerView

class ImageReadyAttachAction(
  private val manager: LayerHost,
  private val layer: ImageLayerView,
) : Function0<Unit> {
  override fun invoke() {
    manager.attachLayer(view = layer, disableFade = true)
  }
}
