/*
 * Forwards the call to the view's onSeekStarted handler.
 */
package app.story.player

internal class SeekStartedAction(
    private val receiver: DaldeLiaView
) : () -> Unit {
    override fun invoke() = receiver.onSeekStarted()
}
