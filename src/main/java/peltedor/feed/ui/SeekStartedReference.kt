/*
 * Adapts a no-argument callback to the presenter's onSeekStarted method.
 */
package peltedor.feed.ui

internal class SeekStartedReference(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.onSeekStarted()
}
