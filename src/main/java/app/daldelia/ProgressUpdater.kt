/*
 * Polls the player every 200 ms on the tracker's handler and passes position and duration in
 * milliseconds to the listener, skipping zero positions. Rescheduling stops once stopped is set.
 */
package app.daldelia

import androidx.media3.common.C

class ProgressUpdater(private val tracker: ProgressTracker) : Runnable {
    override fun run() {
        if (tracker.stopped) return

        val currentMs = tracker.exoPlayer.currentPosition
        val totalMs = tracker.exoPlayer.duration

        // C.TIME_UNSET marks an unknown duration
        if (totalMs != C.TIME_UNSET && currentMs != 0L) {
            tracker.progressListener?.invoke(currentMs, totalMs)
        }
        tracker.handler.postDelayed(tracker.progressRunnable, 200)
    }
}
