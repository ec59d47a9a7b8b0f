/*
 * Passes the new index for the given video overlay to the owner; the index may be null, and the
 * third argument is always true.
 */
package app.layer.callbacks

import app.layer.views.VideoOverlayView
import kotlin.jvm.internal.Lambda

internal class LayerIndexUpdater(private val owner: LayerHost, private val target: VideoOverlayView) : Lambda<Unit>(1), Function1<Int?, Unit> {
    override fun invoke(index: Int?) {
        owner.updateLayerIndex(target, index, true)
    }
}
