/*
 * Passes the share type picked in the share dialog to the story view's shareStory.
 */
package app.story.player

import share.StoryShareType

internal class ShareStoryRef constructor(
    private val storyView: DaldeLiaView2,
) : Function1<StoryShareType, Unit> {
    override fun invoke(shareType: StoryShareType) {
        storyView.shareStory(shareType)
    }
}
