/*
 * Zero-argument callback that forwards a previous-click to the story view.
 */
package app.story.player

internal class PreviousClickRef constructor(
    private val storyView: DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.onPreviousClick()
    }
}
