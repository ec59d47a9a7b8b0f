/*
 * Drives quota consumption while an audiobook item plays. Player state changes start or stop a
 * periodic job. For current items whose extras carry media type 6, that job counts the tick and
 * charges the quota manager the current playback speed.
 */
package app.audiobook2

import androidx.media3.common.Player
import com.sysabex.gncplay.player.QueueManager
import feed.launchPeriodic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AudioBookTicker(
    private val player: Player,
    private val queueManager: QueueManager,
    private val audioBookQuotaManager: AudioBookQuotaManager
) {
    private val tag = "AudioBookTicker"
    var elapsedCount = 0
    private var tickJob: Job? = null
    private var scope = CoroutineScope(Dispatchers.Main)

    private fun startTicker() {
        tickJob?.cancel()
        tickJob = launchPeriodic(scope, 1_000L, 1_000L) {
            val type = queueManager.getCurrentItem()?.description?.extras?.getLong("extra.media.type") ?: 0L
            if (type == 6L) {
                elapsedCount++
                audioBookQuotaManager.consumeQuota(player.playbackParameters.speed)
            }
        }
    }

    private fun stopTicker() {
        elapsedCount = 0
        tickJob?.cancel()
    }

    /**
     * Buffering, and ready while paused, only cancel the job and keep elapsedCount. Idle and ended
     * also reset the count.
     */
    fun onPlaybackStateChanged(isPlaying: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> stopTicker()
            Player.STATE_BUFFERING -> tickJob?.cancel()
            Player.STATE_READY -> if (isPlaying) startTicker() else tickJob?.cancel()
            Player.STATE_ENDED -> stopTicker()
        }
    }
}
