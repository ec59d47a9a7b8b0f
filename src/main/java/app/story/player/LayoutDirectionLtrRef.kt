/*
 * Answers whether the given view lays out left to right, checking again on each call.
 */
package app.story.player

import android.view.View
import app.screen.ViewUtils

internal class LayoutDirectionLtrRef constructor(
    private val view: View,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ViewUtils.isLayoutDirectionLtr(view)
    }
}
