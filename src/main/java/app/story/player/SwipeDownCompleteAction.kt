/*
 * Ends a swipe-down by calling onPullDown(true), then running a 200 ms scale-to-zero animation on
 * the view.
 */
package app.story.player

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

internal class SwipeDownCompleteAction constructor(
    private val storyView: DaldeLiaView2,
) : Function0<Unit> {
    override fun invoke() {
        // Called before the animation starts, not when it ends.
        storyView.onPullDown(true)

        // Shrinks the view toward its bottom center
        ScaleAnimation(
            1f, 0f, 1f, 0f,
            Animation.ABSOLUTE, (storyView.width / 2).toFloat(),
            Animation.ABSOLUTE, storyView.height.toFloat(),
        )
            .apply {
                // The pivot is in absolute pixels. For a 1080 by 1920 view it sits at (540, 1920).
                duration = 200L
                // A MatchedMediaData bound to the view receives the animation callbacks.
                setAnimationListener(MatchedMediaData(storyView))
            }
            .also { scaleAnimation ->
                storyView.startAnimation(scaleAnimation)
            }
    }
}
