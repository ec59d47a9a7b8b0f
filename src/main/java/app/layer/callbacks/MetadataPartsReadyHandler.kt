/*
 * Passes the received Int-Float pair list unchanged to the host's optional metadata callback.
 */
package app.layer.callbacks

class MetadataPartsReadyHandler(
  private val manager: LayerHost,
) : Function1<MutableList<Pair<Int, Float>>, Unit> {
  override fun invoke(parts: MutableList<Pair<Int, Float>>) {
    manager.onMetadataPartsReady?.invoke(parts)
  }
}
