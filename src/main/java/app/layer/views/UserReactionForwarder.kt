/*
 * Passes each user reaction (an analytics event plus an optional layer item, story component, JSON
 * payload and result callback) unchanged to the controller's onUserReaction handler.
 */
package app.layer.views

import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject

class UserReactionForwarder(
    private val host: StoryController,
) : Function5<AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, Function1<*, Unit>?, Unit> {
    override fun invoke(
        analyticsEvent: AnalyticsEvent,
        layerItem: LayerItem?,
        storyComponent: StoryComponent?,
        payload: JsonObject?,
        onResult: Function1<*, Unit>?,
    ) {
        // When onUserReaction is null, the reaction is dropped and onResult is not invoked here.
        host.onUserReaction?.invoke(analyticsEvent, layerItem, storyComponent, payload, onResult)
    }
}
