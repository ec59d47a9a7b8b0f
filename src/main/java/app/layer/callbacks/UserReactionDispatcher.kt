package app.layer.callbacks

import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject

/**
 * USER REACTION CALLBACK DISPATCHER
 * 
 * Dispatches user reaction callbacks to the host's onUserReaction handler, if set.
 */
class UserReactionDispatcher(private val host: LayerHost) : (AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(event: AnalyticsEvent, layer: LayerItem?, component: StoryComponent?, metadata: JsonObject?, callback: ((Any?) -> Unit)?) {
        // The event and all nullable arguments are forwarded as given. Without onUserReaction the
        // reaction is dropped and the callback is not invoked here.
        host.onUserReaction?.invoke(event, layer, component, metadata, callback)
    }
}
