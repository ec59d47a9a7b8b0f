/*
 * A toggle-like label stacking an unchecked name, a checked name with check icon, a progress bar
 * and an AnimatedBorderView, all hidden until a setter shows one. An animated check fades the icon
 * in over 500 ms, dims the unchecked name over 250 ms and traces the border. That fade's end
 * listener hides the unchecked name and fades the checked name in over 250 ms; the end of this
 * second fade clears transitioning. Unchecking cancels the stored animators and shows the
 * unchecked state at once. Companion helpers act on the instance passed to them, reaching its
 * private binding and fields.
 */
package com.sysabex.gncplay.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import app.databinding.CheckedTextViewBinding

/**
 * Also see [AnimatedBorderView].
 *
 * FizyCheckedTextView is a view that animates the switch between its unchecked and checked
 * names. If the view is set to checked it displays the checked name with a check icon,
 * otherwise it displays the unchecked name.
 */
class FizyCheckedTextView : ConstraintLayout {

    private var checked: Boolean = false
    /**
     * Held so that setChecked(false) can cancel them.
     */
    private var checkedFadeAnimator: Animator? = null
    private var uncheckedFadeAnimator: Animator? = null

    /**
     * True from an animated check until the checked name finishes fading in.
     */
    private var transitioning: Boolean = false
    private val binding: CheckedTextViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(getContext())
        binding = CheckedTextViewBinding.inflate(inflater, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FizyCheckedTextView)
        // getString gives null when the attribute is absent, leaving that text empty.
        val checkedText = typedArray.getString(R.styleable.FizyCheckedTextView_checkedName)
        val uncheckedText = typedArray.getString(R.styleable.FizyCheckedTextView_unCheckedName)

        // The strings are already copied out, so the array can be recycled before they are used.
        typedArray.recycle()

        binding.checkedNameTView.text = checkedText
        binding.unCheckedNameTView.text = uncheckedText
        // INVISIBLE rather than GONE keeps each child measured, so the checked name has a width
        // for clampCheckedNameWidth.
        binding.checkedNameTView.visibility = View.INVISIBLE
        binding.unCheckedNameTView.visibility = View.INVISIBLE
        binding.checkIView.visibility = View.INVISIBLE
        binding.progressBar2.visibility = View.INVISIBLE

        // During construction the view has not been laid out yet, so the listener branch is the
        // one normally taken.
        if (isLaidOut && !isLayoutRequested) {
            updateWidth(this)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing itself first makes the clamp run once, after the first layout;
                    // later layout changes do not re-clamp.
                    view.removeOnLayoutChangeListener(this)
                    updateWidth(this@FizyCheckedTextView)
                }
            })
        }
    }

    /**
     * Starts from alpha 0 so the fade is visible; with duration 0 the icon reaches full opacity
     * without a visible fade.
     */
    private fun fadeInCheckIcon(duration: Long) {
        binding.checkIView.alpha = 0f
        binding.checkIView.visibility = View.VISIBLE

        val checkedIconFadeAnimation = binding.checkIView.animate()
        checkedIconFadeAnimation.alpha(1f)
        checkedIconFadeAnimation.duration = duration
        checkedIconFadeAnimation.start()
    }

    /**
     * Dims the unchecked name to 0.2 rather than hiding it. The end listener then calls
     * startCheckedAnimation with the same duration, so the checked name appears only after this
     * fade.
     */
    private fun fadeOutUncheckedName(duration: Long) {
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                startCheckedAnimation(this@FizyCheckedTextView, duration)
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        }

        uncheckedFadeAnimator =
            ValueAnimator.ofFloat(1f, 0.2f).apply {
                this.duration = duration
                addUpdateListener { animator ->
                    updateUncheckedAlpha(this@FizyCheckedTextView, animator)
                }
                addListener(listener)
                start()
            }
    }

    // Lets the checked name shrink when it does not fit between the guidelines.
    private fun clampCheckedNameWidth() {
        // Sum of the margins outside the two guidelines. Example: width 300 with guidelines at x
        // 24 and 276 gives 48. A 260 px checked name then totals 308, which exceeds 300, so its
        // width becomes 0, which ConstraintLayout treats as match constraints.
        val subGuideline = binding.guidelineStart.x + ((width) - binding.guidelineEnd.x)

        if (subGuideline + binding.checkedNameTView.width > width) {
            val layoutParams = binding.checkedNameTView.layoutParams
            layoutParams.width = 0
            binding.checkedNameTView.layoutParams = layoutParams
        }
    }

    /**
     * Dims to 40% alpha; setChecked and showProgress both call enable, which undoes this.
     */
    fun disable() {
        isEnabled = false
        alpha = 0.4f
    }

    fun enable() {
        isEnabled = true
        alpha = 1f
    }

    fun isChecked(): Boolean = checked

    /**
     * Replaces every label with the spinner; setChecked hides it again with GONE.
     */
    fun showProgress() {
        enable()
        binding.checkedNameTView.visibility = View.INVISIBLE
        binding.unCheckedNameTView.visibility = View.INVISIBLE
        binding.checkIView.visibility = View.INVISIBLE
        binding.progressBar2.visibility = View.VISIBLE
    }

    /**
     * Only the badge flag sets visibility here, whatever the checked state is; setUncheckedName
     * works the same way.
     */
    fun setCheckedName(checkedName: String, isBadgeVisible: Boolean) {
        binding.checkedNameTView.text = checkedName
        if (isBadgeVisible) {
            binding.checkedNameTView.visibility = View.VISIBLE
        } else {
            binding.checkedNameTView.visibility = View.INVISIBLE
        }
    }

    fun setChecked(checked: Boolean, animate: Boolean = false) {
        enable()
        binding.progressBar2.visibility = View.GONE
        // Stored before the transitioning check, so a check requested mid-transition updates the
        // state but starts no new animation.
        this.checked = checked

        if (checked) {
            if (transitioning) {
                return
            }

            // When not animated, both fades still run with duration 0 through the same listener
            // chain. The border shows fully active at once, and transitioning is not set.
            if (animate) {
                transitioning = true
                fadeInCheckIcon(500L)
                fadeOutUncheckedName(250L)
                binding.borderView.setBorderActive(true)
            } else {
                fadeInCheckIcon(0L)
                fadeOutUncheckedName(0L)
                binding.borderView.setBorderActive(false)
            }

        } else {
            checkedFadeAnimator?.cancel()
            uncheckedFadeAnimator?.cancel()

            binding.unCheckedNameTView.visibility = View.VISIBLE
            binding.checkedNameTView.visibility = View.INVISIBLE
            binding.checkIView.visibility = View.INVISIBLE

            // Back to the plain passive outline.
            binding.borderView.reset()
        }
    }

    fun setUncheckedName(unCheckedName: String, isBadgeVisible: Boolean) {
        binding.unCheckedNameTView.text = unCheckedName

        if (isBadgeVisible) {
            binding.unCheckedNameTView.visibility = View.VISIBLE
        } else {
            binding.unCheckedNameTView.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * Restores the unchecked name to full alpha while hiding it, so a later uncheck shows it
         * undimmed.
         */
        private fun startCheckedAnimation(fizyCheckedTextView: FizyCheckedTextView, duration: Long) {
            val uncheckedNameText = fizyCheckedTextView.binding.unCheckedNameTView
            uncheckedNameText.visibility = View.INVISIBLE
            uncheckedNameText.alpha = 1f

            val checkedNameText = fizyCheckedTextView.binding.checkedNameTView
            checkedNameText.visibility = View.VISIBLE
            checkedNameText.alpha = 0f

            val listener = object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    setTransitioning(fizyCheckedTextView, false)
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            }

            val checkedAnimator = ValueAnimator.ofFloat(0f, 1f)
            checkedAnimator.duration = duration
            checkedAnimator.addUpdateListener { animator -> updateCheckedAlpha(fizyCheckedTextView, animator) }
            checkedAnimator.addListener(listener)
            checkedAnimator.start()

            // Stored so that an uncheck can cancel this fade.
            fizyCheckedTextView.checkedFadeAnimator = checkedAnimator
        }

        private fun setTransitioning(fizyCheckedTextView: FizyCheckedTextView, transitioning: Boolean) {
            fizyCheckedTextView.transitioning = transitioning
        }

        private fun updateCheckedAlpha(fizyCheckedTextView: FizyCheckedTextView, animator: ValueAnimator) {
            val checkedNameTView = fizyCheckedTextView.binding.checkedNameTView
            // animatedValue is a Float because the animator was built with ofFloat.
            checkedNameTView.alpha = animator.animatedValue as Float
        }


        private fun updateUncheckedAlpha(fizyCheckedTextView: FizyCheckedTextView, animator: ValueAnimator) {
            val unCheckedNameTView = fizyCheckedTextView.binding.unCheckedNameTView
            unCheckedNameTView.alpha = animator.animatedValue as Float
        }

        private fun updateWidth(fizyCheckedTextView: FizyCheckedTextView) {
            fizyCheckedTextView.clampCheckedNameWidth()
        }
    }
}
