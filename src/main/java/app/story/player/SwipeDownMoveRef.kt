/*
 * Follows a swipe-down drag by hiding controls, reporting the offset and moving the view's Y to
 * it.
 */
package app.story.player

internal class SwipeDownMoveRef constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        storyView.hideControls()
        storyView.onSwipeDown(value)
        storyView.setY(value)
    }
}
