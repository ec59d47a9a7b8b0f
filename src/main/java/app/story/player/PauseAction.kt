/*
 * Pauses the player only when it is in the Started state; in any other state it does nothing.
 */
package app.story.player

internal class PauseAction(
    private val receiver: DaldeLiaView
) : () -> Unit {
    override fun invoke() {
        if (receiver.playerState == DaldeLiaView.PlayerState.Started) {
            receiver.pause()
        }
    }
}
