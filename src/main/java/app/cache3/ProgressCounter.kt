/*
 * Pushes player position and duration to a ProgressListener from a job on the main dispatcher,
 * started through launchPeriodic with no initial delay and a 100 ms period. onPlayerStateChanged
 * starts tracking only for READY with playWhenReady set. Every other listed state cancels the job.
 * Unlike PlayerTicker, there is no counter to reset.
 */
package app.cache3

import android.util.Log

import androidx.media3.common.Player

import feed.launchPeriodic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ProgressCounter(
    val player: Player,
    val listener: ProgressListener
) {

    interface ProgressListener {
        fun onProgressChanged(position: Long, duration: Long)
    }

    private val scope = CoroutineScope(Dispatchers.Main)
    private var job: Job? = null

    private fun startTracking() {
        // Any running job is cancelled before relaunching, so repeated READY events do not stack
        // trackers.
        job?.cancel()
        job = launchPeriodic(
            scope = scope,
            initialDelay = 0,
            period = 100
        ) {
            // Exceptions from reading the player or from the listener are caught and dropped for
            // that tick.
            try {
                val position = player.currentPosition
                val duration = player.duration

                listener.onProgressChanged(
                    position = position,
                    duration = duration
                )
            } catch (_: Exception) {
                // Hataları yoksay
            }
        }
    }

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i("ProgressCounter", "playWhenReady: $playWhenReady playbackState: $playbackState")
        when (playbackState) {
            Player.STATE_IDLE -> job?.cancel()
            Player.STATE_BUFFERING -> job?.cancel()
            Player.STATE_READY -> {
                if (playWhenReady) {
                    startTracking()
                } else {
                    job?.cancel()
                }
            }
            Player.STATE_ENDED -> job?.cancel()
        }
    }
}
