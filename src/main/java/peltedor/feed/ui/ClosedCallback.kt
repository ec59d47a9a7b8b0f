/*
 * Handles a close action by tracking a Closed event for the presenter's current group and story,
 * then invoking the presenter's onClosed handler.
 */
package peltedor.feed.ui

import player.model.AnalyticsEvent

internal class ClosedCallback(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() {
        presenter.peltedorTracker.trackEvent(
            event = AnalyticsEvent.Closed,
            group = presenter.peltedorGroupItem,
            story = presenter.peltedorItem
        )
        presenter.onClosed.invoke()
    }
}
