/*
 * Forwards elapsed time and duration, in that order, to the presenter's onTimeUpdated.
 */
package peltedor.feed.ui

internal class TimeUpdatedReference(private val presenter: StoryPresenter) : (Long, Long) -> Unit {
    override fun invoke(elapsed: Long, duration: Long) =
        presenter.onTimeUpdated(elapsed, duration)
}
