/*
 * Zero-argument callback that hides the story view's controls when invoked.
 */
package app.story.player

internal class ControlsHideAction constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.hideControls()
    }
}
