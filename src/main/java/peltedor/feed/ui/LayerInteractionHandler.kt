/*
 * Reports a layer interaction to the presenter's tracker. When a story component is given, it also
 * notifies the presenter's layer-interaction listener and then refreshes the group items.
 */
package peltedor.feed.ui

import player.model.AnalyticsEvent
import com.fentavio.peltedor.StoryComponent
import app.document.type.LayerItem
import kotlinx.serialization.json.JsonObject

internal class LayerInteractionHandler(private val owner: StoryPresenter) :
        (AnalyticsEvent, LayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(
        event: AnalyticsEvent,
        layerItem: LayerItem?,
        storyComponent: StoryComponent?,
        extraParams: JsonObject?,
        callback: ((Any?) -> Unit)?,
    ) {
        owner.peltedorTracker.trackEvent(
            event,
            owner.peltedorGroupItem,
            owner.peltedorItemOf(),
            layerItem,
            storyComponent,
            extraParams,
            callback
        )
        // Tracking has already run at this point; the listener and refresh steps are skipped if
        // either the group item or the story cannot be converted.
        val sgi = owner.peltedorGroupItem?.toDaldeLia() ?: return
        val si = owner.peltedorItemOf()?.toStory() ?: return
        if (storyComponent != null) {
            owner.onStoryLayerInteraction.invoke(sgi, si, storyComponent)
            owner.refreshGroupItems()
        }
    }
}
