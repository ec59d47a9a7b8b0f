/*
 * Handles a story layer interaction. It first casts its five untyped arguments, then sends them to
 * the analytics tracker together with the group and the current story item. After that, when a
 * component is present and both the group and the story convert, it notifies
 * onStoryLayerInteraction and then calls handleLayerInteraction.
 */
package app.story.player

import player.model.AnalyticsEvent
import com.fentavio.peltedor.StoryComponent
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonObject
import app.document.type.LayerItem

internal class StoryLayerInteractionHandler(
    private val groupView: DaldeLiaView2
) : Lambda<Unit>(5), (Any?, Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(event: Any?, layer: Any?, component: Any?, payload: Any?, callback: Any?) {
        // The event must be a non-null AnalyticsEvent, while the other casts accept null; a value
        // of the wrong type throws ClassCastException.
        val eventType = event as AnalyticsEvent
        val layerItem = layer as LayerItem?
        val componentPayload = component as StoryComponent?
        val shoppableAttributePayload = payload as JsonObject?
        @Suppress("UNCHECKED_CAST")
        groupView.analyticsTracker.trackEvent(
            eventType,
            groupView.peltedorGroupItem,
            DaldeLiaView2.storyItem(groupView),
            layerItem,
            componentPayload,
            shoppableAttributePayload,
            callback as ((Any?) -> Unit)?
        )
        // Tracking has already happened at this point; this step is skipped when the group item,
        // the story item, either conversion or the component is null.
        groupView.peltedorGroupItem?.toDaldeLia()?.let { daldeLia ->
            DaldeLiaView2.storyItem(groupView)?.toStory()?.let { story ->
                componentPayload?.let {
                    groupView.onStoryLayerInteraction.invoke(daldeLia, story, componentPayload)
                    groupView.handleLayerInteraction()
                }
            }
        }
    }
}
