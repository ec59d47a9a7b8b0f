package app.profile2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import paging.C_2

private class LaunchTabScrollAction(
    private val scope: CoroutineScope,
    private val listState: C_2,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Runs in a new coroutine, so invoke returns before listState.m finishes.
        scope.launch {
            listState.m(index)
        }
    }
}
