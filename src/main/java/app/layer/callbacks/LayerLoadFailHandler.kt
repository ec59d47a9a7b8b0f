/*
 * Sets the host state to LoadFailed, then fires the host's optional failure callback.
 */
package app.layer.callbacks

class LayerLoadFailHandler(
  private val manager: LayerHost,
) : Function0<Unit> {
  override fun invoke() {
    manager.currentState = LayerHost.LoadState.LoadFailed
    manager.onLayerLoadFail?.invoke()
  }
}
