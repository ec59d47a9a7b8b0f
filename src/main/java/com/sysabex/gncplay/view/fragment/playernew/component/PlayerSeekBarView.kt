/*
 * Shows a playback seek bar with elapsed and total time labels, fed by progress values collected
 * from PlayerStateHolder on the main dispatcher and by PlayerState updates passed to updateState.
 * Collection starts in init, stops when the view is detached and its scope is cancelled, and
 * restarts on the next attach. While the user drags, userTracking keeps incoming progress from
 * moving the thumb, and the final position is sent to seekBarViewListener when the drag stops.
 * updateState decides whether seeking is allowed, hiding the thumb and disabling the bar during
 * ads or force-shuffled media.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.content.Context
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityManager
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlayerStateHolder
import com.sysabex.model.shouldForceShuffle
import el.PlayerSeekBarBinding
import config.AppConfigHolder
import jq.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayerSeekBarView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var seekBarViewListener: PlayerMusicControllerView.PlayerListener? = null
    var fromVideoContainer: Boolean = false
    var adLoaded: Boolean = false
    /**
     * A cancelled scope cannot launch new coroutines, so onAttachedToWindow replaces it with a
     * fresh one after a detach.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private val binding = PlayerSeekBarBinding.inflate(LayoutInflater.from(context), this, true)
    var forceToWhite = false
    private var userTracking = false
    private val accessibilityManager: AccessibilityManager

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PlayerSeekBarView).apply {
            // Reads the styleable attribute at index 0; it defaults to false when the attribute is
            // not set.
            forceToWhite = getBoolean(0, false)
            recycle()
        }

        binding.seekBar.setPadding(0, 0, 0, 0)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // With accessibility enabled, every user-originated change seeks at once instead
                // of waiting for onStopTrackingTouch.
                if (accessibilityManager.isEnabled && fromUser) {
                    seekBarViewListener?.seekTo(seekBar.progress)
                }
                // Runs for both user and programmatic changes. Progress is in milliseconds, so
                // 83500 becomes 83 seconds and shows as 1:23.
                binding.currentTime.text = DateUtils.formatElapsedTime(progress / 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) { userTracking = true }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                userTracking = false
                seekBarViewListener?.seekTo(seekBar.progress)
            }
        })
        accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Runs once, right after forceToWhite is read, so setting forceToWhite later does not
        // restyle the view.
        applyThumbStyle()
        startProgressCollection()
    }

    private fun applyThumbStyle() {
        if (forceToWhite) {
            binding.seekBar.thumb = ContextCompat
                .getDrawable(context, R.drawable.thumb_seekbar_selector_white)
            binding.seekBar.thumbOffset = 0
            binding.currentTime.setTextColor(Color.WHITE)
            binding.duration.setTextColor(Color.WHITE)
        }
    }

    private fun startProgressCollection() {
        scope.launch {
            PlayerStateHolder.progressFlow().collect { progress ->
                if (progress != null) {
                    // max is set before progress because SeekBar clamps progress to max, and a
                    // position past the old max would otherwise be cut short.
                    binding.seekBar.max = progress.duration().toInt()
                    // Skipped during a drag so the thumb stays under the finger.
                    if (!userTracking) binding.seekBar.progress = progress.position().toInt()
                    // Duration in milliseconds, e.g. 245000 / 1000 = 245 seconds, shown as 4:05.
                    binding.duration.text = DateUtils.formatElapsedTime(progress.duration() / 1000).toString()
                }
            }
        }
    }

    fun updateState(updatedData: PlayerState) {
        when (updatedData) {
            is PlayerState.MediaState -> setSeekbar(updatedData.metadata())
            is PlayerState.AdState -> handleMediaState(updatedData)
            is PlayerState.ForceShuffleChanged -> setSeekbar(updatedData.metadata())
            else -> Unit
        }
    }

    private fun handleMediaState(state: PlayerState.AdState?) {
        // Any null in the chain yields false, so a missing state or missing ad items re-enables
        // seeking.
        adLoaded = state?.adItems()?.isAdPlaying() == true
        setSeekbar(state?.metadata())
    }

    // Seeking is disabled while an ad plays and for force-shuffled media
    private fun setSeekbar(metadata: MediaMetadataCompat?) {
        // The per-media shuffle type is checked only when force shuffle is enabled in the app
        // config. A missing key reads as 0, and null metadata counts as not shuffled.
        val mediaShuffled = if (!AppConfigHolder.getInstance().isForceShuffleEnabled()) false
        else metadata?.let { md ->
            shouldForceShuffle(
                md.bundle.getLong(
                    "extra_media_is_shuffleType",
                    0
                ).toInt()
            )
        } ?: false

        // adLoaded changes only on AdState updates, so a MediaState keeps the ad flag from the
        // last AdState.
        if (mediaShuffled || adLoaded) {
            binding.seekBar.thumb.alpha = 0
            binding.seekBar.isEnabled = false
        } else {
            binding.seekBar.thumb.alpha = 255
            binding.seekBar.isEnabled = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts collection only after a detach has cancelled the scope, so the first attach
        // does not launch a second collector beside the one from init.
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
            startProgressCollection()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}
