package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R

/**
 * Even gaps between the cells of a grid of [spanCount] columns (and around it): the standard space
 * (space_standart), split between the neighbouring cells.
 */
class SpacingItemDecoration(context: Context?, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val spacing = context?.resources?.getDimensionPixelSize(R.dimen.space_standart) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
