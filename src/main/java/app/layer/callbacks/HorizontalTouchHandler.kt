package app.layer.callbacks

import android.view.MotionEvent
import com.fentavio.peltedor.zentabex.layer.ReelsLayerContainerRecyclerView

/**
 * HORIZONTAL TOUCH HANDLER CALLBACK
 * 
 * Activates horizontal scrolling and forwards the touch event
 * to the container's touch event handler.
 */
class HorizontalTouchHandler(private val layerView: ReelsLayerContainerRecyclerView) : (MotionEvent?) -> Unit {
    override fun invoke(event: MotionEvent?) {
        // Horizontal scrolling is switched on before forwarding, so the container handles this
        // event with scrolling already active.
        layerView.setHorizontalScrollActive(true)
        layerView.onUserTouchEvent(event)
    }
}
