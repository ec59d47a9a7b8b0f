/*
 * Forwards a touch event, which may be null, to the touch handler of the presenter's action
 * manager, if one is set.
 */
package peltedor.feed.ui

import android.view.MotionEvent

internal class TouchEventHandler(private val owner: StoryPresenter) :
        (MotionEvent?) -> Unit {
    override fun invoke(motionEvent: MotionEvent?) {
        with(owner.actionManager) {
            val parentArea = owner.binding.layerView.run { Pair(width, height) }
            touchHandler?.onTouchEvent(motionEvent)
        }
    }
}
