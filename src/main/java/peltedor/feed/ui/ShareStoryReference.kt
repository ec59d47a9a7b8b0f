/*
 * Passes the share type picked in the share dialog to the presenter's shareStory method.
 */
package peltedor.feed.ui

import share.StoryShareType

// share event
internal class ShareStoryReference(private val presenter: StoryPresenter) : (StoryShareType) -> Unit {
    override fun invoke(it: StoryShareType) {
        presenter.shareStory(it)
    }
}
