/*
 * Passes the end of a user interaction on to the owner's optional onUserInteractionEnded handler.
 */
package app.layer.callbacks

import kotlin.jvm.internal.Lambda

internal class InteractionEndedDispatcher(private val owner: LayerHost) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.onUserInteractionEnded?.invoke()
    }
}
