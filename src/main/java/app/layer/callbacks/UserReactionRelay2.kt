package app.layer.callbacks

import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject

/**
 * USER REACTION CALLBACK RELAY
 * 
 * Forwards user reaction events to the host's onUserReaction handler, if set.
 */
class UserReactionRelay2(private val host: LayerHost) : (AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(event: AnalyticsEvent, layer: LayerItem?, component: StoryComponent?, metadata: JsonObject?, callback: ((Any?) -> Unit)?) {
        // All five arguments, null ones included, reach the handler untouched. This relay never
        // calls the callback itself, so without onUserReaction it never runs.
        host.onUserReaction?.invoke(event, layer, component, metadata, callback)
    }
}
