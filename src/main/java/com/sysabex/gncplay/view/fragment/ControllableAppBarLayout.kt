package com.sysabex.gncplay.view.fragment

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The collapsing header of the detail screens (album, playlist, podcast, episode): an AppBarLayout
 * that the screen can open or fold from code.
 */
class ControllableAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    /** Opens the header fully, animated. */
    fun expand() {
        setExpanded(true, true)
    }

    /** Folds the header, animated, leaving the content under the toolbar. */
    fun collapse() {
        setExpanded(false, true)
    }

    /** Puts the header back to its opened state at once, as for freshly loaded content. */
    fun resetScroll() {
        setExpanded(true, false)
    }
}
