package app.profile2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import androidx.compose.foundation.pager.PagerState

private class LaunchTabScrollAction(
    private val scope: CoroutineScope,
    private val listState: PagerState,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Runs in a new coroutine, so invoke returns before listState.animateScrollToPage finishes.
        scope.launch {
            listState.animateScrollToPage(index)
        }
    }
}
