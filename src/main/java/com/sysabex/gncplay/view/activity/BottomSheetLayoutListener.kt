package com.sysabex.gncplay.view.activity

import android.view.View

/**
 * Brings the player up on the bottom sheet's next layout pass (the sheet is laid out again once
 * the new queue has reached the mini player), then removes itself, so it acts once.
 */
class BottomSheetLayoutListener(private val activity: MainActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        if (activity.isFinishing || activity.isDestroyed) return
        activity.requestExpandBottomSheet(true)
    }
}
