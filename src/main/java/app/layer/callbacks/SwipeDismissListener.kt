package app.layer.callbacks

import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.children
import app.layer.interaction.GestureHandler
import app.layer.interaction.ViewImpressionTracker
import app.screen.AnimationEndAdapter
import com.fentavio.peltedor.zentabex.layer.ReelsLayerContainerRecyclerView

/**
 * SWIPE DISMISS GESTURE LISTENER
 * 
 * Listens for horizontal swipe gestures on the layer container.
 * When swipe distance exceeds threshold, animates and dismisses the layer.
 * Otherwise, resets impression tracking on all children.
 */
class SwipeDismissListener(private val layerView: ReelsLayerContainerRecyclerView) : GestureHandler.SwipeGestureListener {
    override fun onSwipeEnd(downX: Float, ev: MotionEvent) {
        // Only the first child is animated. If it is missing or not a LayerHost, the swipe end is
        // ignored with no reset.
        val layerHost = layerView.getChildAt(0) as? LayerHost ?: return
        
        // Check if swipe distance is greater than 35% of view width
        val swipeDistance = ev.getRawX() - downX
        // Only rightward drags can dismiss. A width of 1000 needs more than 350 px, and a leftward
        // drag gives a negative distance, so it takes the reset path.
        if (swipeDistance > layerView.getMeasuredWidth() * 0.35f) {
            val currentIndex = layerView.peltedorCurrentIndex
            // A null current index uses the right-edge pivot, like any story that is not last.
            val pivotX: Float = if (currentIndex != null && currentIndex == (layerView.stories.size - 1)) {
                // Last story: pivot at the left edge
                0f
            } else {
                // Other stories: pivot at the right edge
                layerView.getWidth().toFloat()
            }
            // Integer division happens before the conversion, so a height of 1001 gives 500f.
            val pivotY = (layerView.getHeight() / 2).toFloat()
            
            // Create scale-to-zero animation with pivot
            val scaleAnimation = ScaleAnimation(
                1f, 0f, // Start scale, end scale (X)
                1f, 0f, // Start scale, end scale (Y)
                Animation.ABSOLUTE, pivotX,
                Animation.ABSOLUTE, pivotY
            )
            // onDismissed fires only when the 200 ms shrink ends, not when the finger lifts.
            scaleAnimation.setAnimationListener(DismissAnimationListener(layerView))
            scaleAnimation.setDuration(200)
            layerHost.startAnimation(scaleAnimation)
        } else {
            // Reset impression tracking for all children
            layerView.children
                .forEach { view -> ViewImpressionTracker.resetImpression(view) }
            // Deactivate horizontal scrolling
            layerView.setHorizontalScrollActive(false)
        }
    }

    /**
     * DISMISS ANIMATION END LISTENER
     * 
     * Called when the dismissal animation completes.
     * Triggers the onDismissed callback.
     */
    class DismissAnimationListener(private val layerView: ReelsLayerContainerRecyclerView) : AnimationEndAdapter() {
        /**
         * The animation argument is unused. Every end of this animation triggers dismissal.
         */
        override fun onAnimationEnd(animation: Animation?) {
            layerView.onDismissed.invoke()
        }
    }
}
