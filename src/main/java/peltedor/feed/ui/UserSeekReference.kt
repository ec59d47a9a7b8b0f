/*
 * Passes a user seek position straight to the presenter's onUserSeek method.
 */
package peltedor.feed.ui

internal class UserSeekReference(private val presenter: StoryPresenter) : (Long) -> Unit {
    override fun invoke(it: Long) = presenter.onUserSeek(it)
}
