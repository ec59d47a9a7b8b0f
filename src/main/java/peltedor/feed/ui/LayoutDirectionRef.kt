/*
 * Reports whether the receiver, cast to View, lays out left-to-right; a non-View receiver throws
 * on the cast.
 */
package peltedor.feed.ui

import android.view.View
import app.screen.isLayoutDirectionLtr

internal class LayoutDirectionRef(private val receiver: Any) :
        () -> Any? {
    override fun invoke(): Any? {
        return (receiver as View).isLayoutDirectionLtr()
    }
}
