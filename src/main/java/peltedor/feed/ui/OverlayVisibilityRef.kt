/*
 * Passes Boolean overlay visibility changes to the presenter's handler.
 */
package peltedor.feed.ui

internal class OverlayVisibilityRef(private val player: StoryPresenter) :
        (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        player.onOverlayVisibilityChange(visible)
    }
}
