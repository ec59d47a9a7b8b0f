/*
 * Game-layer views report reactions through this relay, which hands all five arguments as they are
 * to the host's onUserReaction, or does nothing when that callback is null; onDone is left to the
 * host.
 */
package app.layer.callbacks

import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject
import app.analytics.AnalyticsEvent
import app.document.type.LayerItem

class UserReactionRelayB(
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
