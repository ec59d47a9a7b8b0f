/*
 * Shows whether the current ad can be skipped and how many units of the skip countdown remain,
 * using a layout inflated into this LinearLayout. Each ad update is pushed in through setAdItems.
 * A tap on the skip button is forwarded to songCoverViewCallback's skipAd.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems

import binding.AdSkipCounterBinding

class AdSkipCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Taps are dropped while this is null, because of the safe call in onSkipClick.
     */
    var songCoverViewCallback: PlayerSongCoverView.SongCoverCallback? = null

    private lateinit var binding: AdSkipCounterBinding

    init {
        binding = AdSkipCounterBinding.inflate(LayoutInflater.from(context), this, true)
        binding.skipAdButton.setOnClickListener { onSkipClick() }
    }

    private fun onSkipClick() = songCoverViewCallback?.skipAd()

    /**
     * Every branch sets both the counter's visibility and the button's selected state, so nothing
     * left over from an earlier ad persists. For example, a countdown of 5 shows "5" with the
     * button unselected.
     */
    fun setAdItems(imaAdItems: ImaAdItems) {
        if (imaAdItems.isSkippable()) {
            binding.adCounterTView.text = imaAdItems.getSkipCountdown().toString()
            binding.skipAdTextView.text = context.getString(R.string.skip_ad)

            // The countdown is hidden and the skip button enabled once it reaches zero
            if (imaAdItems.getSkipCountdown() == 0) {
                binding.adCounterTView.visibility = View.GONE
                binding.skipAdButton.isSelected = true
            } else {
                binding.adCounterTView.visibility = View.VISIBLE
                binding.skipAdButton.isSelected = false
            }
        } else {
            // For an ad that can't be skipped, the countdown value is ignored.
            binding.skipAdTextView.text = context.getString(R.string.Not_skip_ad)
            binding.adCounterTView.visibility = View.GONE
            binding.skipAdButton.isSelected = false
        }
    }
}
