package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onLoadMore] when a list scrolled down shows its last item. It asks once per list size:
 * the next call comes only after the list has grown (the next page arrived).
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    private var requestedAtCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return
        val totalItemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (totalItemCount > 0 && lastVisible >= totalItemCount - 1 && totalItemCount != requestedAtCount) {
            requestedAtCount = totalItemCount
            onLoadMore()
        }
    }

    /** The list starts over (a new search): the next end of the list asks again. */
    fun reset() {
        requestedAtCount = -1
    }

    abstract fun onLoadMore()
}
