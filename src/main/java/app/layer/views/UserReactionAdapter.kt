/*
 * Exposes StoryController's optional onUserReaction as a five-argument function. Every argument,
 * including the caller's reply callback onUserReaction, is passed through unchanged.
 */
package app.layer.views

import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject

class UserReactionAdapter(private val owner: StoryController) : Function5<AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?, Unit> {

    override fun invoke(event: AnalyticsEvent, layerItem: LayerItem?, storyComponent: StoryComponent?, data: JsonObject?, onUserReaction: ((Any?) -> Unit)?) {
        // The owner's callback is read at each call, and a null callback skips the call, so the
        // reply callback is never invoked here.
        owner.onUserReaction?.let {
            it(event, layerItem, storyComponent, data, onUserReaction)
        }
    }
}
