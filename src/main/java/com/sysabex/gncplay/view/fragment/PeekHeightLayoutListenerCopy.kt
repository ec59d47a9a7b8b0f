package com.sysabex.gncplay.view.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Sets the bottom sheet's peek height to the view's measured height once laid out,
 * then unregisters itself.
 */
class PeekHeightLayoutListenerCopy(
    private val view: View,
    private val observer: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Throws ClassCastException unless the parent's layout params are CoordinatorLayout
        // params.
        val params = (view.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>?
        if (behavior != null && behavior.peekHeight != view.measuredHeight) {
            behavior.peekHeight = view.measuredHeight
        }
        // Removed after the first layout pass whether or not a behavior was found.
        observer.removeOnGlobalLayoutListener(this)
    }

}
