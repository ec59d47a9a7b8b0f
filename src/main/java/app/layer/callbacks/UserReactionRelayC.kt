/*
 * Image-layer views send their reactions here; the relay forwards event, item, component, payload
 * and completion callback untouched to the host's onUserReaction and skips them when it is unset.
 */
package app.layer.callbacks

import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject
import app.analytics.AnalyticsEvent
import app.document.type.LayerItem

class UserReactionRelayC(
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
