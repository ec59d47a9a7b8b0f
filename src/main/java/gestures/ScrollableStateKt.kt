package gestures

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * The result is not remembered, so a fresh state is created on every call; inside composition use
 * rememberScrollableState.
 */
fun createScrollableState(
    consumeScrollDelta: (Float) -> Float
): ScrollableState = ScrollableStateImpl(
    consumeScrollDelta = consumeScrollDelta
)

@Composable
fun rememberScrollableState(
    consumeScrollDelta: (Float) -> Float
): ScrollableState {
    // Always delegate to the latest lambda while keeping the same state instance
    val lambdaState = rememberUpdatedState(consumeScrollDelta)
    // Each delta reads lambdaState, so a new lambda applies without recreating the state.
    return remember { createScrollableState { lambdaState.value.invoke(it) } }
}
