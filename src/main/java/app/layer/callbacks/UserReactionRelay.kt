/*
 * Used by poll views, it passes a reaction's analytics event, layer item, story component, payload
 * and onDone unchanged to the host's onUserReaction; a null host callback drops it, and onDone is
 * never called here.
 */
package app.layer.callbacks

import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject
import app.analytics.AnalyticsEvent
import app.document.type.LayerItem

class UserReactionRelay(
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
