/*
 * Forwards the start of buffering to the owner's onBufferStart, if one is set.
 */
package app.layer.callbacks

import kotlin.jvm.internal.Lambda

internal class BufferStartCallback(private val owner: LayerHost) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.onBufferStart?.invoke()
    }
}
