package app.layer.views

import kotlin.jvm.functions.Function0

class RefreshLambda(
    private val host: StoryController,
    private val target: ImageLayerView,
) : Function0<Unit> {
    // The second parameter keeps its default value.
    override fun invoke() {
        // Every invocation forces a refresh of target rather than an optional one.
        host.refresh(target, force = true)
    }
}
