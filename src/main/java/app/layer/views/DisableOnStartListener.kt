/*
 * Disables the layer view's button when an animation starts and ignores the other animator
 * callbacks.
 */
package app.layer.views

import android.animation.Animator

class DisableOnStartListener(
    private val button: GameLayerView,
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        // Nothing here re-enables the button when the animation ends or is cancelled.
        button.findButton().isEnabled = false
    }
}
