/*
 * Abstracts a scrollable target: callers either scroll inside a prioritized suspend block or push
 * raw deltas, and both directions count as scrollable unless an implementation overrides them.
 */
package gestures

import androidx.compose.foundation.MutatePriority

/**
 * Interface that can provide information about a scrollable entity
 */
interface ScrollableState {

    val isScrollInProgress: Boolean

    val canScrollForward: Boolean
        get() = true

    val canScrollBackward: Boolean
        get() = true

    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    )

    fun dispatchRawDelta(delta: Float): Float
}
