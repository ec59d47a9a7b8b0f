/*
 * Forwards item session time updates, including null values, to the story view's handler.
 */
package app.story.player

internal class ItemSessionTimeRef constructor(
    private val storyView: DaldeLiaView2,
) : Function1<Long?, Unit> {
    override fun invoke(itemSessionTime: Long?) {
        storyView.onItemSessionTimeUpdated(itemSessionTime)
    }
}
