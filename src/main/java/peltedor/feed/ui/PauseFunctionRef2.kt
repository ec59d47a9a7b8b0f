/*
 * Calls pause on the presenter only when its playback state is Started; otherwise it does nothing.
 */
package peltedor.feed.ui

internal class PauseFunctionRef2(private val player: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        if (player.playbackState == StoryPresenter.PlaybackState.Started) {
            player.pause()
        }
    }
}
