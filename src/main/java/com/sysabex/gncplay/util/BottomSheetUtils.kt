package com.sysabex.gncplay.util

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A null behavior counts as not expanded.
 */
fun isExpanded(behavior: BottomSheetBehavior<*>?): Boolean {
    return behavior?.state == BottomSheetBehavior.STATE_EXPANDED
}

/**
 * Only SETTLING and EXPANDED match; a null behavior yields false.
 */
fun isExpandedOrHalfExpanded(behavior: BottomSheetBehavior<*>?): Boolean {
    val state = behavior?.state
    return state == BottomSheetBehavior.STATE_SETTLING || state == BottomSheetBehavior.STATE_EXPANDED
}
