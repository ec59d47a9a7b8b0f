/*
 * Relays the start of a user interaction to the owner's handler; does nothing when it is unset.
 */
package app.layer.callbacks

import kotlin.jvm.internal.Lambda

internal class InteractionStartedCallback(private val owner: LayerHost) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.onUserInteractionStarted?.invoke()
    }
}
