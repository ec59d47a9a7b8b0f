/*
 * Zero-argument callback that forwards to the story view's controls visibility toggle.
 */
package app.story.player

internal class ControlsVisibilityToggleRef constructor(
    private val storyView: DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        storyView.onControlsVisibilityToggle()
    }
}
