/*
 * Completes a GameLayerView slide-out when its animator ends: it re-enables the close and action
 * buttons and hides the slid view. Start, cancel and repeat do nothing.
 */
package app.layer.views

import android.animation.Animator
import android.view.View

internal class SlideOutAnimatorListener(
    private val layer: GameLayerView,
    private val translationOffset: Float
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        layer.slideOutFinished = true
        layer.closeButton.isEnabled = true
        layer.actionButton.isEnabled = true
        layer.slideOutView.visibility = View.GONE
        // Adds translationOffset to the hidden view's translationY before onSlideOutFinished runs,
        // so the layer sees the adjusted position.
        layer.slideOutView.translationY += translationOffset
        layer.onSlideOutFinished()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
