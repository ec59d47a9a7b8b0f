/*
 * Forwards a nullable seek progress value unchanged to the presenter's onSeekProgressChanged.
 */
package peltedor.feed.ui

internal class SeekProgressReference(private val presenter: StoryPresenter) : (Long?) -> Unit {
    override fun invoke(it: Long?) = presenter.onSeekProgressChanged(it)
}
