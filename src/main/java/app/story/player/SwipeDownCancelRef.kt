/*
 * Zero-argument callback that notifies the story view that a swipe-down was cancelled.
 */
package app.story.player

internal class SwipeDownCancelRef constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.onSwipeDownCancel()
    }
}
