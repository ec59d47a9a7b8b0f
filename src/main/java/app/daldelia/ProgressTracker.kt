package app.daldelia

import android.os.Handler
import android.os.Looper
import com.fentavio.peltedor.exoplayer2.core.e_2

/**
 * Polls the player on the main thread; setting stopped ends polling at the next tick.
 */
class ProgressTracker(val exoPlayer: e_2) {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val progressRunnable: Runnable by lazy { ProgressUpdater(this) }
    var stopped: Boolean = false
    var progressListener: ((Long, Long) -> Unit)? = null
}
