package app.ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] used to add half a space to the left and a space on top
 * of [RecyclerView] items, doubled on top of the first item.
 */
class TopSpacingDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (parent.adapter == null || position == RecyclerView.NO_POSITION)
            return

        // Integer division applies here too, so an odd spacing loses one pixel.
        outRect.left = spacing / 2

        if (position == 0) {
            // The first item's top space is doubled. With a spacing of 8 it gets 16 and every
            // later item gets 8.
            outRect.top = spacing * 2
        } else {
            outRect.top = spacing
        }
    }
}
