/*
 * Adapts a no-argument callback to the presenter's onTimeCompleted method.
 */
package peltedor.feed.ui

internal class TimeCompletedReference(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.onTimeCompleted()
}
