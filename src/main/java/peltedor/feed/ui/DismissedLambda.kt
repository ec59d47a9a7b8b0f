/*
 * Forwards a no-argument callback to the presenter's onDismissed handler, adding nothing.
 */
package peltedor.feed.ui

internal class DismissedLambda(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.onDismissed.invoke()
}
