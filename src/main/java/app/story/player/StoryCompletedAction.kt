/*
 * Records a Complete analytics event for the current story, then completes the item unless the
 * activity resolver blocks auto advance for this context.
 */
package app.story.player

import player.model.AnalyticsEvent
import android.content.Context
import app.screen.ActivityResolver

internal class StoryCompletedAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        storyView.appValueStore.sendEvent(
            AnalyticsEvent.Complete,
            storyView.peltedorGroupItem,
            storyView.currentStoryItem(),
        )

        // The event above is sent even when advancing is blocked.
        if (!ActivityResolver.blocksAutoAdvance(context)) {
            storyView.completeItem()
        }
    }
}
