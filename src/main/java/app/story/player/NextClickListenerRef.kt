/*
 * Forwards a next-click with its Boolean flag to the story view's onNextClick.
 */
package app.story.player

internal class NextClickListenerRef constructor(
    private val storyView: DaldeLiaView2,
) : Function1<Boolean, Unit> {
    override fun invoke(action: Boolean) {
        storyView.onNextClick(action)
    }
}
