/*
 * Relays a reaction's five arguments, in the same order, to the owner's onUserReaction. When no
 * handler is set, nothing happens and the supplied callback is left uncalled by this class.
 */
package app.layer.callbacks

import app.analytics.AnalyticsEvent
import app.document.type.LayerItem
import com.fentavio.peltedor.StoryComponent
import kotlinx.serialization.json.JsonObject
import kotlin.jvm.internal.Lambda

internal class ReactionRelay(private val owner: LayerHost) :
    Lambda<Unit>(5),
    Function5<AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, Function1<Boolean, Unit>?, Unit> {
    override fun invoke(
        analyticsEvent: AnalyticsEvent,
        item: LayerItem?,
        component: StoryComponent?,
        extra: JsonObject?,
        callback: Function1<Boolean, Unit>?,
    ) {
        owner.onUserReaction?.invoke(analyticsEvent, item, component, extra, callback)
    }
}
