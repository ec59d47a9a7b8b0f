package com.sysabex.gncplay.recycler.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.util.FizyUtils

/** The gap, in dp, under each row of a vertical list but the last. */
class SpaceItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) FizyUtils.dpToPx(spaceDp) else 0
    }
}
