/*
 * A suspendable invoker that forwards each call to the combined handler's takeCameraPhoto.
 */
package app.playlist7

import kotlinx.coroutines.CoroutineScope

class InvokeCallbackCoroutine(
    private val combined: CombinedMediaPlayListClicks
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        combined.takeCameraPhoto()
    }
}
