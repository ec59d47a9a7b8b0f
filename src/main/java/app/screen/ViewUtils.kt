package app.screen

import android.view.View

/**
 * Layout direction of the stories' views: true when [view] lays out left to right (false for a
 * right-to-left locale).
 */
object ViewUtils {
    fun isLayoutDirectionLtr(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_LTR
}

/** The same check as [ViewUtils.isLayoutDirectionLtr], on the view itself. */
fun View.isLayoutDirectionLtr(): Boolean = ViewUtils.isLayoutDirectionLtr(this)
