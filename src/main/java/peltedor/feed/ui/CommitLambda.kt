/*
 * Adapts a no-argument callback into a call that resumes the presenter's playback.
 */
package peltedor.feed.ui

internal class CommitLambda(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.resumePlayback()
}
