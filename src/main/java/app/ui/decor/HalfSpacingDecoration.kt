package app.ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] used to add half a space to the left of every
 * [RecyclerView] item except the first.
 */
class HalfSpacingDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (parent.adapter == null || position == RecyclerView.NO_POSITION)
            return

        // The first item stays flush with the start edge.
        if (position == 0) {
            outRect.left = 0
        } else {
            // Integer division drops the odd pixel, so a spacing of 5 gives 2.
            outRect.left = spacing / 2
        }
    }
}
