/*
 * Tracks a Liked event for the presenter's current group and story; it reports analytics only and
 * changes no other state.
 */
package peltedor.feed.ui

import player.model.AnalyticsEvent

internal class LikedEventLambda(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() {
        presenter.peltedorTracker.trackEvent(
            event = AnalyticsEvent.Liked,
            group = presenter.peltedorGroupItem,
            story = presenter.peltedorItem
        )
    }
}
