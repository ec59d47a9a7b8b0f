/*
 * Makes the cover title holder visible when its animation starts, so the animation plays on a
 * shown view; the other callbacks do nothing.
 */
package app.daldelia

import android.animation.Animator
import android.view.View

class TitleHolderShowListener(private val binding: DaldeLiaView2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        binding.daldeLiaViewBinding.stCoverTitleHolder.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
