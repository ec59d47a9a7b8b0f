/*
 * State shared with ProgressUpdater, which checks stopped, reports through progressListener and
 * reposts itself on this main-thread handler.
 */
package app.daldelia

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer

class ProgressTracker(val exoPlayer: ExoPlayer) {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val progressRunnable: Runnable by lazy { ProgressUpdater(this) }
    var stopped: Boolean = false
    var progressListener: ((Long, Long) -> Unit)? = null
}
