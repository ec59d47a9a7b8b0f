package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.util.FizyUtils

/**
 * The gap under each row of a vertical list (the downloads page's songs): 8dp, none under the last.
 */
class RecyclerItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) FizyUtils.dpToPx(8) else 0
    }
}
