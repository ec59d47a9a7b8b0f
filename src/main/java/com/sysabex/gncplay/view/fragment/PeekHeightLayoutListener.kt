package com.sysabex.gncplay.view.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Sets the bottom sheet's peek height to the view's measured height once laid out,
 * then unregisters itself.
 */
class PeekHeightLayoutListener(
    private val view: View,
    private val observer: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Assumes the parent is a View whose layout params are CoordinatorLayout params; any other
        // parent type throws ClassCastException.
        val params = (view.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>?
        if (behavior != null && behavior.peekHeight != view.measuredHeight) {
            behavior.peekHeight = view.measuredHeight
        }
        // Unregisters even when no behavior is attached, so the listener runs only once.
        observer.removeOnGlobalLayoutListener(this)
    }

}
