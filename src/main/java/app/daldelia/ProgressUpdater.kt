package app.daldelia

class ProgressUpdater(private val tracker: ProgressTracker) : Runnable {
    override fun run() {
        if (tracker.stopped) return

        val currentMs = tracker.exoPlayer.currentPosition
        val totalMs = tracker.exoPlayer.duration

        // -9223372036854775807 marks an unknown duration
        if (totalMs != -9223372036854775807L && currentMs != 0L) {
            tracker.progressListener?.invoke(currentMs, totalMs)
        }
        // Re-posts every 200 ms until stopped, even when the listener was skipped.
        tracker.handler.postDelayed(tracker.progressRunnable, 200)
    }
}
