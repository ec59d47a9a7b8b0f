/*
 * Supplies a vertical RecyclerView with a podcast list, its adapter and an empty-state flag.
 * setPodcasts stores the list, clears items and rebuilds it: each podcast is wrapped as a carousel
 * item, emptyVisibility is updated, the adapter is refreshed and the empty-state listener is told.
 * The items list is handed to the adapter at construction and is cleared and refilled in place
 * rather than replaced.
 */
package view.mylist

import android.content.Context
import android.view.View
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.BaseCarouselItem
import app.extensions.toPodcastItem
import app.album.AlbumListViewModel
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter
import com.sysabex.model.Podcast

class MyPodcastsSection(
    context: Context,
    clickListener: BaseRecyclerAdapter.ItemListener<Podcast>,
    deleteListener: BaseRecyclerAdapter.DeleteListener<Podcast>,
    private var emptyStateListener: AlbumListViewModel.EmptyStateListener?
) : PageBindingAdapters() {

    private val adapter: SelectableMediaAdapter<Podcast>
    private val layoutManager: LinearLayoutManager
    private val items = ArrayList<BaseCarouselItem<Podcast>>()
    /**
     * When true, an empty list leaves emptyVisibility at GONE.
     */
    var isFilterActive: Boolean = false

    /**
     * VISIBLE only when items is empty and no filter is active.
     */
    val emptyVisibility = ObservableInt(View.GONE)

    private var podcasts = listOf<Podcast>()
    private var viewType = 1

    init {
        adapter = SelectableMediaAdapter(0, items, R.layout.row_mylist, clickListener, deleteListener, BaseRecyclerAdapter.NO_LIMIT)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun notifyEmptyStateChanged() {
        emptyStateListener?.updateForEmptyState()
    }

    /**
     * No rows switches selection mode off; either way the whole list is redrawn. reloadList is
     * false so updateAdapterState does not call back into this method.
     */
    private fun refreshAdapter() {
        if (adapter.itemCount == 0) {
            updateAdapterState(selectionMode = false, reloadList = false)
        }
        adapter.notifyDataSetChanged()
    }

    private fun updateEmptyVisibility() {
        // For example, zero podcasts with the filter off gives VISIBLE; zero with the filter on
        // gives GONE.
        if (items.size == 0 && !isFilterActive) emptyVisibility.set(View.VISIBLE) else emptyVisibility.set(View.GONE)
    }

    /**
     * Appends without clearing, so it relies on setPodcasts having cleared items first; the
     * listener is told last, after visibility and adapter are updated.
     */
    private fun rebuildItems() {
        for (podcast in podcasts) {
            items.add(podcast.toPodcastItem(null))
        }
        updateEmptyVisibility()
        refreshAdapter()
        notifyEmptyStateChanged()
    }

    fun setPodcasts(podcastList: List<Podcast>) {
        podcasts = podcastList
        items.clear()
        rebuildItems()
    }

    /**
     * Sets the adapter's selection mode and refreshes the list when [reloadList] is true.
     */
    fun updateAdapterState(selectionMode: Boolean, reloadList: Boolean) {
        // Selection mode is applied before any refresh so redrawn rows use it.
        adapter.setSelectionMode(selectionMode)
        if (reloadList) {
            refreshAdapter()
        }
    }

    /**
     * position is ignored; the same adapter is returned for every position.
     */
    fun getRecyclerAdapter(position: Int): RecyclerView.Adapter<*> {
        return adapter
    }

    fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    fun hasItems() : Boolean {
        // Counts the wrapped items only and ignores isFilterActive.
        return items.size > 0
    }
}
