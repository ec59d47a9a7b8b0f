/*
 * Passes a touch event to the action manager's touch handler, first recording the layer
 * container's current size as the parent area.
 */
package app.story.player

import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

internal class TouchAreaHandler(
    private val groupView: DaldeLiaView2
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(event: Any?) {
        val motionEvent = event as MotionEvent?
        val actionManager = groupView.actionManager
        // Set again on every event, so a resized container is seen by the next touch.
        actionManager.parentArea = Pair(groupView.binding.layerContainer.width, groupView.binding.layerContainer.height)
        actionManager.touchHandler?.handle(motionEvent)
    }
}
