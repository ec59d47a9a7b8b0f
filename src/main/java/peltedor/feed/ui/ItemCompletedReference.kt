/*
 * Adapts a no-argument callback to the presenter's onItemCompleted method.
 */
package peltedor.feed.ui

internal class ItemCompletedReference(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() = presenter.onItemCompleted()
}
