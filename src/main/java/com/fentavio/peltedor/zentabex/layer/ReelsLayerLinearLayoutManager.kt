/*
 * Horizontal layout manager for story layers whose scrolling is switched by the container's
 * horizontalScrollActive flag.
 */
package com.fentavio.peltedor.zentabex.layer

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.screenRectPx

internal class ReelsLayerLinearLayoutManager(
    private val container: ReelsLayerContainerRecyclerView,
    context: Context
) : LinearLayoutManager(
    context, HORIZONTAL, false
) {

    override fun canScrollHorizontally(): Boolean = container.horizontalScrollActive

    /**
     * Adds one screen width of extra layout space before and after the viewport.
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = screenRectPx.width()
        extraLayoutSpace[1] = screenRectPx.width()
    }
}
