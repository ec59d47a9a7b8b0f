/*
 * After layout, lowers the collapsing toolbar's minimum height by how far the flow layout and
 * toolbar together overflow the coordinator, plus a fixed spacing.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import android.view.ViewTreeObserver
import com.sysabex.gncplay.R
import app.databinding.SongListDetailBinding

class LayoutHeightAdjuster(
    private val binding: SongListDetailBinding,
    private val fragment: NewSongListDetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Runs once, after the first layout pass has measured the views
        binding.mediaItemFlowLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (fragment.context == null || !fragment.isAdded || fragment.isDetached) {
            return
        }
        // Overflow past the coordinator, clamped at zero: a flow of 600 plus a toolbar of 400
        // minus a coordinator of 800 gives 200.
        var height = binding.mediaItemFlowLayout.height + binding.collapsingToolbarLayout.height - binding.coordinatorLayout.height
        if (height < 0) {
            height = 0
        }
        // With that toolbar of 400, an overflow of 200 and a 40 px spacing, the minimum becomes
        // 160.
        val minHeight = binding.collapsingToolbarLayout.height - height - fragment.resources.getDimensionPixelOffset(R.dimen.space_20)
        binding.collapsingToolbarLayout.minimumHeight = minHeight
    }
}
