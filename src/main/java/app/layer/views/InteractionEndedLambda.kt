/*
 * Callback that forwards to the controller's onUserInteractionEnded handler and does nothing when
 * no handler is set.
 */
package app.layer.views

import kotlin.jvm.functions.Function0

class InteractionEndedLambda(
    private val host: StoryController,
) : Function0<Unit> {
    override fun invoke() {
        host.onUserInteractionEnded?.invoke()
    }
}
