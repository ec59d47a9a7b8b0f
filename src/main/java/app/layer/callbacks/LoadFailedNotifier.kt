/*
 * Records LoadFailed on the owner, then notifies its optional load-failure handler.
 */
package app.layer.callbacks

import kotlin.jvm.internal.Lambda

internal class LoadFailedNotifier(private val owner: LayerHost) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.currentState = LayerHost.LoadState.LoadFailed; owner.onLayerLoadFail?.invoke()
    }
}
