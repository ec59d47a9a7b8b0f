/*
 * When an animation starts, begins the drawable's cross-fade transition and makes the owner's
 * reveal view visible.
 */
package app.layer.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.TransitionDrawable
import android.view.View

class TransitionRevealListener(
    private val drawable: TransitionDrawable,
    private val owner: ContentHolder,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        // The transition duration is in milliseconds, as TransitionDrawable.startTransition takes
        // it.
        drawable.startTransition(600)
        owner.revealView.visibility = View.VISIBLE
    }
}
