/*
 * Product-layer views use this relay: every reaction argument, including the onDone callback, goes
 * unchanged to the host's onUserReaction, and nothing happens if that callback is null.
 */
package app.layer.callbacks

import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject
import app.analytics.AnalyticsEvent
import app.document.type.LayerItem

class UserReactionRelayD(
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
