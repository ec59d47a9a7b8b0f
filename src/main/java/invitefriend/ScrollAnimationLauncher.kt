/*
 * A function object that, when invoked, launches a coroutine in the supplied scope to animate the
 * given ScrollState.
 */
package invitefriend

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Waits briefly, then scrolls the content down with a soft spring.
private class ScrollAnimationLauncher(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
) : () -> Unit {
    /**
     * Returns at once. The launched job lives in the caller's scope, so cancelling that scope also
     * cancels a scroll that is still pending.
     */
    override fun invoke() {
        scope.launch {
            delay(500)
            // ScrollState clamps to its range, so on content shorter than 1500 more pixels the
            // scroll stops at the end.
            scrollState.animateScrollBy(
                value = 1500f,
                animationSpec = spring(stiffness = 200f),
            )
        }
    }
}
