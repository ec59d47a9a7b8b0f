/*
 * Marks the host LoadFailed first, then calls the host's failure callback if set.
 */
package app.layer.callbacks

class LayerLoadFailHandlerB(
  private val manager: LayerHost,
) : Function0<Unit> {
  override fun invoke() {
    manager.currentState = LayerHost.LoadState.LoadFailed
    manager.onLayerLoadFail?.invoke()
  }
}
