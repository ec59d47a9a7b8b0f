/*
 * Forwards a requested overlay visibility, shown or hidden, to the story view's handler.
 */
package app.story.player

internal class OverlayVisibilityRef constructor(
    private val storyView: DaldeLiaView2,
) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        storyView.onOverlayVisibilityChange(show)
    }
}
