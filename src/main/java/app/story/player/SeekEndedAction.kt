/*
 * Forwards the call to the view's onSeekEnded handler.
 */
package app.story.player

internal class SeekEndedAction(
    private val receiver: DaldeLiaView
) : () -> Unit {
    override fun invoke() = receiver.onSeekEnded()
}
