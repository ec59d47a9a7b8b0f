/*
 * Forwards each ListUpdateCallback event, such as those DiffUtil dispatches, to the matching
 * notify call on a RecyclerView adapter. Positions and counts pass through unchanged, so they must
 * already be in the adapter's own positions.
 */
package feed.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class AdapterUpdateListener(
    private val adapter: RecyclerView.Adapter<*>
) : ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // The payload passes through as is, so a non-null payload allows a partial rebind of the
        // changed items.
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }
}
