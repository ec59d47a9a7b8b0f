/*
 * Shows a seek bar for the crossfade setting that starts at the stored value and writes each
 * change back to preference storage, keyed by the current user id. While the thumb is dragged, a
 * tooltip shows the value above it, and the tooltip fades out when the drag ends.
 */
package com.sysabex.gncplay.account

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import binding.CrossFadeSettingsBinding
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.model.api.RetrofitAPI
import app.prefs.PreferenceStorage

@StabilityInferred(parameters = 0)
@SuppressLint("ClickableViewAccessibility")
class CrossFadeSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    val debounceClickHelper: ClickDebouncer = ClickDebouncer()
    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    val binding: CrossFadeSettingsBinding = CrossFadeSettingsBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        // Set before the listener is attached, so loading the saved value does not immediately
        // write it back to storage.
        binding.seekBar.progress = loadSavedCrossFadeValue()

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, isFromUser: Boolean) {
                // Runs for user drags and programmatic changes alike, because isFromUser is not
                // checked.
                PreferenceStorage.getInstance().setCrossfadeValue(progress, RetrofitAPI.getInstance().userId.toLong())
                updateTooltip(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.toolTipTView.visibility = View.VISIBLE
                binding.toolTipTView.alpha = 1f
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Only alpha is animated, so the view stays VISIBLE at alpha 0 until the next drag
                // resets alpha to 1.
                binding.toolTipTView.animate().alpha(0f).setDuration(500).start()
            }
        })
    }

    private fun loadSavedCrossFadeValue(): Int {
        return PreferenceStorage.getInstance().getCrossfadeValue()
    }

    // Shows the value and centers the tooltip above the seek bar thumb.
    fun updateTooltip(progress: Int) {
        binding.apply {
            toolTipTView.text = progress.toString()
            // Example: seekBar.x 16, thumb centerX 100 and tooltip width 40 give x = 16 + 100 - 20
            // = 96. width / 2 is integer division.
            toolTipTView.x = seekBar.x + seekBar.getThumb().bounds.centerX() - toolTipTView.width / 2
            toolTipTView.y = seekBar.y - seekBar.getThumb().bounds.height() / 2
        }
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.seekBar.setOnClickListener(null)
    }
}
