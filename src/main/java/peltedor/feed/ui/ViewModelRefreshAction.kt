/*
 * Lets code holding only a () -> Unit advance the owner to its next story.
 */
package peltedor.feed.ui

internal class ViewModelRefreshAction(private val owner: ZentaBexView) : () -> Unit {
    override fun invoke() {
        owner.showNextStory()
    }
}
