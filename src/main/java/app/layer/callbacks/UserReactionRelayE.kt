/*
 * Carousel-layer views route reactions through here; the five arguments reach the host's
 * onUserReaction unchanged, a null callback discards them, and the relay never invokes onDone
 * itself.
 */
package app.layer.callbacks

import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject
import app.analytics.AnalyticsEvent
import app.document.type.LayerItem

class UserReactionRelayE(
  private val manager: LayerHost,
) : Function5<AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?, Unit> {
  override operator fun invoke(
    analyticsEvent: AnalyticsEvent,
    layerItem: LayerItem?,
    storyComponent: StoryComponent?,
    payload: JsonObject?,
    onDone: ((Any?) -> Unit)?,
  ) {
    manager.onUserReaction?.invoke(analyticsEvent, layerItem, storyComponent, payload, onDone)
  }
}
