/*
 * Passes a nullable session time, unchanged, to the presenter's onItemSessionTimeUpdated.
 */
package peltedor.feed.ui

internal class ItemSessionTimeReference(private val presenter: StoryPresenter) : (Long?) -> Unit {
    override fun invoke(itemSessionTime: Long?) = presenter.onItemSessionTimeUpdated(itemSessionTime)
}
