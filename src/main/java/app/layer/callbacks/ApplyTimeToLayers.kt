/*
 * Applies the time captured at construction to every layer view among the map's values.
 */
package app.layer.callbacks

import app.layer.views.LayerImageView

class ApplyTimeToLayers(
  private val time: Long,
) : Function1<MutableMap<String, LayerImageView>, Unit> {
  override fun invoke(layers: MutableMap<String, LayerImageView>) {
    layers.values.forEach { layer -> layer.applyTime(time) }
  }
}
