package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter, the method returns before setting any offset.
        val totalItemCount = parent.adapter?.itemCount ?: return

        // Apply spacing to all items
        outRect.left = spacing

        // Apply right spacing only to the last item
        if (position == totalItemCount - 1) {
            // With spacing 8, each item gets 8 on its left; the last also gets 8 on its right.
            outRect.right = spacing
        }
    }
}
