/*
 * Sets the cover title holder to GONE when its animation ends, so it takes no layout space; the
 * other callbacks do nothing.
 */
package app.daldelia

import android.animation.Animator
import android.view.View

class TitleHolderHideListener(private val binding: DaldeLiaView2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        binding.daldeLiaViewBinding.stCoverTitleHolder.visibility = View.GONE
    }
}
