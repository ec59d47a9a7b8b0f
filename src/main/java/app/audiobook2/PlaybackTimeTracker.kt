package app.audiobook2

import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

/**
 * Counts the seconds a media item has actually played (ready and playWhenReady) and reports each
 * second with the player's position, and the position as playing starts. The count starts again for a new media item
 * and after the player goes idle or ends; buffering and pausing only hold it. With [secondsLeft] each second
 * reports the seconds left of the item instead (FizyMediaPlayer's crossfade points count back from
 * the end).
 */
class PlaybackTimeTracker(
    private val player: Player,
    private val listener: Listener,
    private val secondsLeft: Boolean = false
) {

    interface Listener {
        fun onSecondElapsed(second: Int)
        fun onProgress(position: Long, duration: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    private var running = false
    private var countedItem: MediaItem? = null

    private val tick = object : Runnable {
        override fun run() {
            seconds++
            listener.onSecondElapsed(if (secondsLeft) ((player.duration - player.currentPosition) / 1000).toInt() else seconds)
            listener.onProgress(player.currentPosition, player.duration)
            handler.postDelayed(this, 1000L)
        }
    }

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> if (playWhenReady) start() else stop()
            Player.STATE_BUFFERING -> stop()
            else -> {
                stop()
                seconds = 0
                countedItem = null
            }
        }
    }

    private fun start() {
        val item = player.currentMediaItem
        if (item != countedItem) {
            countedItem = item
            seconds = 0
        }
        if (!running) {
            running = true
            // The position and length as playing starts (the progress bar shows the length before the first second).
            listener.onProgress(player.currentPosition, player.duration)
            handler.postDelayed(tick, 1000L)
        }
    }

    private fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }
}
