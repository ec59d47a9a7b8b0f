/*
 * Holds the podcast adapter and builds a grid layout manager and spacing decoration that share the
 * same items-per-row count. New podcasts are appended to the adapter's list with a range-insert
 * notification, and the existing rows are left alone. initAdapter must be called first, because
 * until then adapter is null and appendPodcasts changes nothing.
 */
package app.podcast.category

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toPodcastItem
import app.paging.PageBindingAdapters
import app.podcast.ui.PodcastListAdapter
import com.sysabex.model.Podcast
import app.ui.decor.GridSpacingDecoration

class PodcastListView {
    var adapter: PodcastListAdapter? = null
        private set

    fun appendPodcasts(context: Context, list: List<Podcast>) {
        val items = list.map { it.toPodcastItem(context) }

        // The size is read before the list is reassigned so the insertion starts at the old end;
        // with 50 existing and 50 new items, positions 50 to 99 are notified.
        val oldSize = adapter?.list?.size ?: 0
        val newCount = items.size

        adapter?.let { it.list = it.list + items }
        adapter?.notifyItemRangeInserted(oldSize, newCount)
    }

    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        GridSpacingDecoration(context, PageBindingAdapters.computeItemsPerRowFromContext(context))

    /**
     * The return type is LinearLayoutManager, which GridLayoutManager extends.
     */
    fun createGridLayoutManager(context: Context): LinearLayoutManager {
        val spanCount = PageBindingAdapters.computeItemsPerRowFromContext(context)
        return GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
    }

    fun initAdapter(listener: PodcastListAdapter.PodcastItemListener) {
        adapter = PodcastListAdapter(mutableListOf(), listener)
    }

}
