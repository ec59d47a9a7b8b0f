/*
 * Lets the presenter's controls-visibility toggle be passed around as a plain function.
 */
package peltedor.feed.ui

internal class ControlsToggleRef(private val player: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        player.onControlsVisibilityToggle()
    }
}
