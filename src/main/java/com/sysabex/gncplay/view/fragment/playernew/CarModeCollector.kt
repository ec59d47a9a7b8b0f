/*
 * Reacts to each car-mode flag from a flow by swapping the car-mode view against the header, pager
 * indicator and pager, then passing the flag to the fragment's video control and refreshing its
 * screen orientation.
 */
package com.sysabex.gncplay.view.fragment.playernew

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class CarModeCollector(private val fragment: PlayerContainerFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = with(fragment) {
        // In car mode the header and pager keep their space but are hidden.
        if (value) {
            binding.carModeView.visibility = View.VISIBLE
            binding.headerView.visibility = View.INVISIBLE
            setPagerIndicator(false)
            binding.playerPager.visibility = View.INVISIBLE
        } else {
            binding.carModeView.visibility = View.GONE
            binding.headerView.visibility = View.VISIBLE
            setPagerIndicator(true)
            binding.playerPager.visibility = View.VISIBLE
        }
        // Runs for both true and false, after the visibility changes.
        controlVideoView(value)
        updateScreenOrientation()
    }
}
