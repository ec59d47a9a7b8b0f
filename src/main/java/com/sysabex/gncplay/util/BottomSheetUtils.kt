package com.sysabex.gncplay.util

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A null behavior counts as not expanded.
 */
fun isExpanded(behavior: BottomSheetBehavior<*>?): Boolean {
    return behavior?.state == BottomSheetBehavior.STATE_EXPANDED
}

/**
 * Only HALF_EXPANDED and EXPANDED match; a null behavior yields false.
 */
fun isExpandedOrHalfExpanded(behavior: BottomSheetBehavior<*>?): Boolean {
    val state = behavior?.state
    return state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED
}
