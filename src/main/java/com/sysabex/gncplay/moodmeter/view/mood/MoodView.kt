/*
 * Shows the mood-detection screen. After prepareForCapture, a pulsing header cycles through random
 * moods. Once setMood's playlist load has stored a mood and the pulse has counted enough time, the
 * screen switches to the result layout or the not-found layout. Three pieces of shared state link
 * these paths: mMood is set only by the load callback, elapsedTime grows as each pulse ends, and
 * animationCanceled stops the loop. showMood is reached both from the load callback and at the end
 * of every mood-name fade, so whichever of the two finishes last triggers the switch.
 */
package com.sysabex.gncplay.moodmeter.view.mood

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import app.blur.BitmapBlur
import app.databinding.MoodBinding
import app.mood2.Mood2
import app.mood2.MoodPlaylistController
import app.mood2.MoodTypes
import app.mood2.ScreenMetrics
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.gncplay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = MoodBinding.inflate(LayoutInflater.from(context), this, true)
    private val screenMetrics = ScreenMetrics(context)

    private var lifecycleOwner: LifecycleOwner? = null
    private var viewModel: MoodPlaylistController? = null
    private var callback: ReTakeCallback? = null

    /**
     * This is the minimum elapsedTime in milliseconds before showMood leaves the pulse. Each pulse
     * end adds 2 × 350 = 700, so four ends give 2800, which is too little, and the fifth gives
     * 3500.
     */
    val ANIMATION_TIME = 3000
    /**
     * This is counted time, not measured time. schedulePulse adds fixed steps to it, and
     * prepareForCapture resets it to 0.
     */
    private var elapsedTime: Long = 0
    /**
     * Holds the pulse animator. schedulePulse restarts this same instance instead of creating a
     * new one.
     */
    private var animator: ValueAnimator? = null
    /**
     * Kept so that release can cancel a blur that is still running.
     */
    private var blurJob: Job? = null

    val ANIMATION_DURATION = 350L
    var mMood: Mood2? = null
    /**
     * Set by stopAnimations and cleared by prepareForCapture. While it is true, schedulePulse does
     * not restart the pulse and tryShowMood does nothing.
     */
    var animationCanceled: Boolean = false

    init {
        // The bottom bar and the retry button both end up in the same callback.
        binding.bottomBar.setOnClickListener { notifyReTakeRequested() }
        binding.actionButton.setOnClickListener { notifyReTakeRequested() }
        setupToolbarScroll()
    }

    interface ReTakeCallback {
        fun enableReTakePhoto()
    }


    /**
     * Reads the layout manager, adapter and decoration from the controller, so it needs viewModel
     * assigned. bind calls it only after setting viewModel.
     */
    private fun setupRecyclerView() {
        binding.recycler.setLayoutManager(viewModel!!.getLayoutManager())
        binding.recycler.setAdapter(viewModel!!.adapter)
        binding.recycler.addItemDecoration(viewModel!!.itemDecoration)
    }

    private fun setupToolbarScroll() {
        val secondaryBackgroundColorValue = TypedValue()
        context.theme.resolveAttribute(
            R.attr.fizySecondaryBgColor,
            secondaryBackgroundColorValue, true
        )
        val secondaryBackgroundColor: Int = secondaryBackgroundColorValue.data
        // Fades the toolbar background in as the app bar collapses
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val offsetValue = Math.abs(offset)
            val max = binding.appBar.height
            // Offsets larger than the bar height are ignored, which keeps the alpha within 0–255.
            if (offsetValue <= max) {
                // Example: a 600 px app bar scrolled by 300 px gives a progress of 0.5 and an
                // alpha of 127.
                val progress = offsetValue.toFloat() / max
                binding.toolbar.setBackgroundColor(
                    ColorUtils.setAlphaComponent(secondaryBackgroundColor, (progress * 255).toInt())
                )
            }
        })
    }

    private fun notifyReTakeRequested() {
        callback?.enableReTakePhoto()
    }

    /**
     * Slides the list up from a third of the screen height to its laid-out position over 400 ms.
     * The animator is local, so stopAnimations does not cancel it.
     */
    private fun startSlideAnimation() {
        val thirdHeight = screenMetrics.getThirdHeight()
        val thirdHeightFloat = thirdHeight.toFloat()
        val animator = ValueAnimator.ofFloat(thirdHeightFloat, 0f)
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            binding.recycler.setTranslationY(animatedValue)
        })
        animator.setDuration(400)
        animator.setInterpolator(DecelerateInterpolator())
        animator.start()
    }

    /**
     * Scales the header from 80% to full size in 350 ms. Each start shows a random mood image and
     * fades in its name, and each end hands control to schedulePulse.
     */
    private fun startPulseAnimation() {
        animator = ValueAnimator.ofFloat(0.8f, 1f).apply {
            addUpdateListener {
                val currentValue = it.animatedValue as Float
                binding.headerImage.setScaleX(currentValue)
                binding.headerImage.setScaleY(currentValue)
            }
            duration = ANIMATION_DURATION
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    val mood2 = viewModel!!.getRandomMood()
                    binding.headerImage.setImageResource(mood2.resId)
                    showMoodName(mood2.name)
                }

                // The platform calls the two-argument form on newer API levels and the
                // one-argument form on older ones, so both forms call schedulePulse.
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    schedulePulse()
                }

                override fun onAnimationEnd(animation: Animator) {
                    schedulePulse()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
            start()
        }
    }

    /**
     * Adds one pulse duration to elapsedTime. Unless the pulse is canceled, it adds another for
     * the start delay and restarts the same animator 350 ms later, and that restart's
     * onAnimationStart shows a new random mood.
     */
    private fun schedulePulse() {
        elapsedTime += ANIMATION_DURATION
        if (!animationCanceled) {
            animator!!.startDelay = ANIMATION_DURATION
            elapsedTime += ANIMATION_DURATION
            animator!!.start()
        }
    }

    /**
     * Runs at the end of every mood-name fade. After stopAnimations it does nothing, so the fades
     * started by bindMood's own showMoodName calls do not bind the result again.
     */
    private fun tryShowMood() {
        if (!animationCanceled) showMood()
    }

    private fun stopAnimations() {
        // The flag is set before cancelling because cancel also fires the end callback.
        // schedulePulse then sees the flag and does not restart the pulse.
        animationCanceled = true
        animator?.cancel()
    }

    /**
     * Relies on mMood being non-null, which bindMood guarantees. It tints the header with the
     * theme's tertiary icon color, reveals the title, bottom bar and list, slides the list in, and
     * lets the app bar scroll away.
     */
    private fun showMoodResult() {
        binding.headerImage.setImageResource(mMood!!.resId)
        val primaryColorValue = TypedValue()
        context.theme.resolveAttribute(R.attr.fizyTertiaryIconColor, primaryColorValue, true)
        setMoodImageViewTintColor(primaryColorValue.data)
        showMoodName(resources.getString(R.string.mood_type_message) + " " + mMood!!.name)
        binding.titleText.setVisibility(VISIBLE)
        binding.titleText.setText(resources.getString(R.string.mood_type_playlist))
        binding.bottomBar.setVisibility(VISIBLE)
        binding.recycler.setVisibility(VISIBLE)
        startSlideAnimation()
        setCoordinateLayoutScroll(true)
    }

    /**
     * Shows the neutral icon, turns the background image grayscale, shows the retry button, and
     * locks the app bar in place.
     */
    private fun showMoodNotFound() {
        binding.headerImage.setImageResource(R.drawable.ic_07_notr)
        showMoodName(resources.getString(R.string.mood_type_not_found_message))
        setImageViewSaturation(0f)
        binding.titleText.setVisibility(VISIBLE)
        binding.titleText.setText(resources.getString(R.string.mood_type_retry_message))
        binding.actionButton.setVisibility(VISIBLE)
        setCoordinateLayoutScroll(false)
    }

    private fun bindMood() {
        // A missing mood, the none mood type, and a controller without playlists all lead to the
        // not-found layout.
        if (mMood == null || mMood!!.moodType == MoodTypes.getNone() || !viewModel!!.hasPlaylists()) {
            showMoodNotFound()
        } else {
            showMoodResult()
        }
    }

    /**
     * Sets the text when the fade starts, then fades it from invisible to opaque over 350 ms. Its
     * end calls tryShowMood, so each pulse's name fade is another chance for the result to appear.
     */
    fun showMoodName(moodName: String) {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val currentValue = it.animatedValue as Float
                binding.subtitleText.setAlpha(currentValue)
            }
            duration = ANIMATION_DURATION
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.subtitleText.setText(moodName)
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    tryShowMood()
                }

                override fun onAnimationEnd(animation: Animator) {
                    tryShowMood()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
            start()
        }
    }

    private fun setCoordinateLayoutScroll(isEnabled: Boolean) {
        val appBarLayoutParams = binding!!.collapsingToolbar.getLayoutParams() as AppBarLayout.LayoutParams
        if (isEnabled) {
            // Lets the app bar collapse with the list; SCROLL_FLAG_NO_SCROLL keeps it fixed.
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
        } else {
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)
        }
        // The changed params are assigned back so the collapsing toolbar is laid out again with
        // the new scroll flag.
        binding!!.collapsingToolbar.setLayoutParams(appBarLayoutParams)
    }

    /**
     * A saturation of 0 renders the background in grayscale and 1 restores normal colors.
     * setBlurImageView sets it back to 1 for each new image.
     */
    private fun setImageViewSaturation(value: Float) {
        val matrix = ColorMatrix()
        matrix.setSaturation(value)
        val filter: ColorFilter = ColorMatrixColorFilter(matrix)
        binding!!.backImage.setColorFilter(filter)
    }

    private fun setMoodImageViewTintColor(color: Int) {
        // Replaces the header's color filter with a tint: white during capture, or the theme color
        // when a result is shown.
        binding!!.headerImage.setColorFilter(color)
    }

    /**
     * Cancels a pending blur, stops the pulse without it restarting, and releases the controller.
     */
    fun release() {
        blurJob?.cancel()
        stopAnimations()
        viewModel?.release()
    }

    // region public functions
    fun reset() {
        // With mMood cleared, a late showMood call from a fade end has nothing to show until
        // setMood stores a new mood.
        mMood = null
        binding.backImage.setImageResource(0)
        // The app bar expands without animation, so the next capture starts fully expanded.
        binding.appBar.setExpanded(true, false)
        binding.recycler.scrollToPosition(0)
        visibility = GONE
    }

    /**
     * Hides all result widgets and resets elapsedTime and the cancel flag before the pulse starts.
     * If animationCanceled were not cleared, the pulse would not repeat after an earlier result.
     * This method needs bind first, because the pulse's start asks the controller for a random
     * mood.
     */
    fun prepareForCapture() {
        visibility = VISIBLE
        binding.bottomBar.setVisibility(GONE)
        binding.actionButton.setVisibility(GONE)
        binding.titleText.setVisibility(GONE)
        binding.recycler.setVisibility(GONE)
        elapsedTime = 0
        animationCanceled = false
        setMoodImageViewTintColor(ContextCompat.getColor(context, R.color.white))
        binding.appBar.layoutParams.height = screenMetrics.getTwoThirdsHeight()
        startPulseAnimation()
    }

    // Shows the result once a mood is known and the pulse animation has run long enough
    fun showMood() {
        // Both conditions must hold. Example: if the mood loads after 1 s, elapsedTime is still
        // below 3000, so the result waits for a later fade end to call showMood again.
        if (mMood != null && elapsedTime >= ANIMATION_TIME) {
            stopAnimations()
            bindMood()
        }
    }

    /**
     * lifecycleOwner is only stored here. The list setup needs the controller, so it runs after
     * the assignments.
     */
    fun bind(callback: ReTakeCallback, lifecycleOwner: LifecycleOwner, moodViewModel: MoodPlaylistController) {
        this.callback = callback
        this.lifecycleOwner = lifecycleOwner
        this.viewModel = moodViewModel
        setupRecyclerView()
    }

    fun setBlurImageView(bitmap: Bitmap) {
        // Blurs on the IO dispatcher with radius 10, then switches to Main to reset the saturation
        // and set the image. The job is kept so that release can cancel it.
        blurJob = CoroutineScope(Dispatchers.IO).launch {
            val blurred = BitmapBlur.blur(bitmap, 10, false)
            withContext(Dispatchers.Main) {
                setImageViewSaturation(1f)
                binding!!.backImage.setImageBitmap(blurred)
            }
        }
    }

    fun setMood(moodIndex: Int) {
        // The mood is looked up before loading starts. mMood is set only when the load callback
        // runs, so showMood cannot pass until the playlists are loaded.
        val mood = viewModel!!.getMood(moodIndex)
        viewModel?.loadPlaylists(moodIndex) {
            mMood = mood
            showMood()
        }
    }
    // endregion
}
