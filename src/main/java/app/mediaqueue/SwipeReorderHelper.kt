/*
 * Builds the ItemTouchHelper behind drag-to-reorder in the media list, with vertical drags only
 * and swiping turned off. onMove accepts a drop target only if its layout position is below the
 * item count of the ConcatAdapter's first child adapter, which keeps drags inside that first
 * section. Each accepted move sets dragging and passes the two rows' positions to moveListener.
 * While a row is held it gets a dark grey background, which is set back to transparent on release.
 */
package app.mediaqueue

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R

/**
 * Wraps [ItemTouchHelper] for drag-to-reorder behaviour inside the media list.
 */
class SwipeReorderHelper(val moveListener: ItemMoveListener?) {

    /**
     * Set to true on every move; this class never sets it back to false.
     */
    var dragging = false

    val touchHelper: ItemTouchHelper = ItemTouchHelper(
        object : ItemTouchHelper.Callback() {

            // Stored because the callback receives null when the drag ends, and the background
            // must be reset on the row that was held.
            private var selectedViewHolder: RecyclerView.ViewHolder? = null

            // Only up and down moves in the drag state; no swipe directions are given.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                ItemTouchHelper.Callback.makeFlag(
                    ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                )

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // If the adapter is missing, limit is -1 and no move is accepted. For example,
                // with 8 rows in the first child adapter, targets 0 to 7 are accepted and 8 is
                // rejected.
                val concatAdapter = recyclerView.adapter as ConcatAdapter?
                val list = concatAdapter?.adapters
                val adapter = list?.get(0) as RecyclerView.Adapter<*>?
                val limit = adapter?.itemCount ?: -1
                return target.getLayoutPosition() < limit
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swipe not used — intentionally empty
            }

            // Swiping is off, so the empty onSwiped is never reached.
            override fun isItemViewSwipeEnabled(): Boolean = false

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                dragging = true
                // These positions count within the row's own child adapter, not across the whole
                // ConcatAdapter.
                moveListener?.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition())
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (viewHolder == null) {
                    // Restores the background of the row that was dragged.
                    selectedViewHolder?.itemView?.setBackgroundColor(Color.TRANSPARENT)
                    selectedViewHolder = null
                } else {
                    selectedViewHolder = viewHolder
                    // A held row is stored for any action state, but its colour changes only for a
                    // drag.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        viewHolder.itemView.setBackgroundColor(
                            ContextCompat.getColor(viewHolder.itemView.context, R.color.dark_grey)
                        )
                    }
                }
            }
        }
    )
}
