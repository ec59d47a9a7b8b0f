package app.ui.decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R

/**
 * A [RecyclerView.ItemDecoration] used to add spaces around [RecyclerView] items.
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    /** The grids built from a context space their columns by the standard gap (space_standart), as the artist grid does. */
    constructor(context: Context, spanCount: Int) :
        this(spanCount, context.resources.getDimensionPixelOffset(R.dimen.space_standart))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (parent.adapter == null || position == RecyclerView.NO_POSITION)
            return

        val column = position % spanCount

        // With spacing 12 and spanCount 3, columns get left/right 12/4, 8/8 and 4/12, so the outer
        // edges and each gap between columns all total 12.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount

        // Only the first row gets top space. Lower rows take their space from the row above.
        if (position < spanCount)
            outRect.top = spacing
        outRect.bottom = spacing
    }
}
