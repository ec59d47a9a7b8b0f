package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Runs [action] after [initialDelay], then every [period] ms; only once if [period] <= 0.
@Deprecated("Just launch coroutine")
fun launchPeriodic(
    scope: CoroutineScope,
    initialDelay: Long,
    period: Long,
    action: () -> Unit
): Job {
    return scope.launch {
        delay(initialDelay)
        if (period <= 0) {
            action()
            return@launch
        }
        // Period counts from the end of each action; the loop ends only on cancellation or if
        // action throws.
        while (true) {
            action()
            delay(period)
        }
    }
}
