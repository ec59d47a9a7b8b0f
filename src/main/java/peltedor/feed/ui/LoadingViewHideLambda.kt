/*
 * Unbinds the presenter's loading view when called, acting as a no-argument callback.
 */
package peltedor.feed.ui

internal class LoadingViewHideLambda(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.loadingView.onUnbind()
}
