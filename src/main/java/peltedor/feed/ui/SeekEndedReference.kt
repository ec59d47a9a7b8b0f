/*
 * Adapts a no-argument callback to the presenter's onSeekEnded method.
 */
package peltedor.feed.ui

internal class SeekEndedReference(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.onSeekEnded()
}
