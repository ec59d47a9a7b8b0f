/*
 * Pauses the presenter only while its playback state is Started; in any other state it does
 * nothing.
 */
package peltedor.feed.ui

internal class PauseFunctionRef(private val player: StoryPresenter) :
        () -> Unit {
    override fun invoke() {
        if (player.playbackState == StoryPresenter.PlaybackState.Started) {
            player.pause()
        }
    }
}
