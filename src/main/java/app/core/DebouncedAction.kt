package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Executes actions with debounce semantics and ensures the provided callback
 * always runs on the main thread.
 */
class DebouncedAction(
    private val scope: CoroutineScope,
    private val delayMillis: Long = 300L
) {
    private var job: Job? = null

    fun schedule(action: () -> Unit) {
        // Cancelling the pending job means only the last action scheduled within delayMillis runs.
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            // The action runs on the main thread whatever dispatcher the scope uses.
            withContext(Dispatchers.Main) {
                action()
            }
        }
    }
}
