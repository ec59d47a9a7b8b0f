/*
 * Forwards a next-click and its tap flag to the story view.
 */
package app.story.player

internal class NextClickRef constructor(
    private val storyView: DaldeLiaView2,
) : Function1<Boolean, Unit> {
    override fun invoke(isTap: Boolean) {
        storyView.onNextClick(isTap)
    }
}
