package app.audiobook2

import androidx.media3.common.Player

/**
 * Reports the played seconds of the current item as cache checkpoints (FizyMediaPlayer caches the
 * upcoming items at 15 s and the current one at 30 s). Counting follows PlaybackTimeTracker.
 */
class CacheTracker(player: Player, private val listener: Listener) {

    interface Listener {
        fun onCacheCheckpoint(second: Int)
    }

    private val timeTracker = PlaybackTimeTracker(player, object : PlaybackTimeTracker.Listener {
        override fun onSecondElapsed(second: Int) {
            listener.onCacheCheckpoint(second)
        }

        override fun onProgress(position: Long, duration: Long) {
        }
    })

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        timeTracker.onPlayerStateChanged(playWhenReady, playbackState)
    }
}
