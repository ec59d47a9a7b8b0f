/*
 * Callbacks for following a bottom sheet's drag offset and its collapsed and expanded states.
 */
package com.sysabex.gncplay.util

interface BottomSheetCallback {
    
    fun onBottomSheetSlide(slideOffset: Float)
    
    fun onBottomSheetCollapsed()
    
    fun onBottomSheetExpanded()
    
}
