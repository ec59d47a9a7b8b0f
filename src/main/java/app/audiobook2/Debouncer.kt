package app.audiobook2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs only the last of a burst of calls: each call cancels the pending one and waits
 * [waitMs] before running.
 */
class Debouncer(private val scope: CoroutineScope, private val waitMs: Long = 300L) {

    private var pending: Job? = null

    fun debounce(block: () -> Unit) {
        pending?.cancel()
        pending = scope.launch {
            delay(waitMs)
            block()
        }
    }
}
