/*
 * Resumes the presenter; an adapter that is not a StoryPresenter throws on the cast.
 */
package peltedor.feed.ui

internal class ResumeAction(private val adapter: Any) : () -> Unit {
    override fun invoke() {
        (adapter as StoryPresenter).resume()
    }
}
