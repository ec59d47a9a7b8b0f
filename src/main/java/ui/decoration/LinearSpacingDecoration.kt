package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a vertical list: every row but the first gets [spacing] above it, so the gap
 * between two rows is [spacing] and the list has no extra space at its ends. The video lists and the
 * video theme list (spacing = the theme divider height) use it.
 */
class LinearSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        outRect.top = if (position == 0) 0 else spacing
    }
}
