/*
 * Adapts the presenter's click handling into a no-argument function value.
 */
package peltedor.feed.ui

internal class ClickFunctionRef(private val presenter: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        presenter.onClick()
    }
}
