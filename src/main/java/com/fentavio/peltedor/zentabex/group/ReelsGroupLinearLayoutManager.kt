/*
 * Vertical layout manager that lays out items beyond the visible area.
 */
package com.fentavio.peltedor.zentabex.group

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.screenRectPx

internal class ReelsGroupLinearLayoutManager(context: Context) : LinearLayoutManager(
    context, VERTICAL, false
) {

    /**
     * Slot 0 is the extra space before the viewport and slot 1 the space after it; each gets one
     * screen height.
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = screenRectPx.height()
        extraLayoutSpace[1] = screenRectPx.height()
    }
}
