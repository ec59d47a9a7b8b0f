/*
 * Counts playing seconds and reports time left to a TickerListener, driven by player states passed
 * into onPlayerStateChanged. READY with playWhenReady starts a job on the main dispatcher through
 * launchPeriodic, with a 1000 ms delay and period. Buffering or pausing cancels the job but keeps
 * tickCount. Idle or ended also resets tickCount to zero.
 */
package app.cache3

import android.util.Log

import androidx.media3.common.Player

import feed.launchPeriodic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PlayerTicker(private val player: Player, val listener: TickerListener) {

    private val scope = CoroutineScope(Dispatchers.Main)
    var tickCount = 0
    private var job: Job? = null

    interface TickerListener {
        fun onTickCountChanged(count: Int)
        fun onRemainingSeconds(seconds: Int)
    }

    private fun reportRemainingTime() {
        try {
            // Integer division truncates, so 65500 ms left reports 65 seconds; any exception from
            // the player or the listener is ignored.
            val totalRemaining = player.duration - player.currentPosition
            val remSecondsLong = totalRemaining / 1000
            listener.onRemainingSeconds(remSecondsLong.toInt())
        } catch (_: Exception) {

        }
    }

    private fun start() {
        // Cancelling first keeps a single job running when READY arrives again.
        job?.cancel()
        job = launchPeriodic(scope = scope, initialDelay = 1000L, period = 1000L) {
            tickCount++
            listener.onTickCountChanged(tickCount)
            reportRemainingTime()
        }
    }

    private fun stop() {
        tickCount = 0
        job?.cancel()
    }

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i("PlayerTicker", "playWhenReady: $playWhenReady playbackState: $playbackState")

        when (playbackState) {
            Player.STATE_IDLE -> stop()
            Player.STATE_BUFFERING -> job?.cancel()
            Player.STATE_READY -> if (playWhenReady) start() else job?.cancel()
            Player.STATE_ENDED -> stop()
        }
    }
}
