package app.layer.callbacks

import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject

/**
 * USER REACTION CALLBACK FORWARDER
 * 
 * Forwards user reaction callbacks to the host's onUserReaction handler, if set.
 */
class UserReactionForwarder(private val host: LayerHost) : (AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(event: AnalyticsEvent, layer: LayerItem?, component: StoryComponent?, metadata: JsonObject?, callback: ((Any?) -> Unit)?) {
        // Arguments pass through untouched, including a null callback. If onUserReaction is unset,
        // the reaction is dropped and the callback is never called here.
        host.onUserReaction?.invoke(event, layer, component, metadata, callback)
    }
}
