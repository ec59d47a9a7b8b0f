/*
 * Holds an episode list for a vertical RecyclerView and exposes empty-state visibility as an
 * observable. Callers hand in episodes, which are turned into carousel items and shown through a
 * selectable adapter and a layout manager that the page attaches. Setting episodes rebuilds the
 * shared items list, refreshes the adapter and then tells the optional listener.
 */
package app.sybetra.ui

import android.content.Context
import android.view.View
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListViewModel.EmptyStateListener
import app.extensions.toEpisodeListItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter.DeleteListener
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter.ItemListener
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter
import com.sysabex.model.EpisodeWrapper
import app.carousel.BaseCarouselItem

class EpisodeListAdapter(
    private val context: Context,
    clickListener: ItemListener<EpisodeWrapper>,
    deleteListener: DeleteListener<EpisodeWrapper>,
    private var emptyStateListener: EmptyStateListener?
) : PageBindingAdapters() {

    private var episodes: List<EpisodeWrapper> = emptyList()
    private var layoutMode = 1

    /**
     * The same list is handed to the adapter at construction, so it is changed in place rather
     * than replaced.
     */
    private val items: ArrayList<BaseCarouselItem<EpisodeWrapper>> = ArrayList()

    private val adapter: SelectableMediaAdapter<EpisodeWrapper> = SelectableMediaAdapter(
        0,
        items,
        R.layout.row_mylist,
        clickListener,
        deleteListener,
        BaseRecyclerAdapter.NO_LIMIT
    )

    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    val count = ObservableInt(0)

    /**
     * When true, an empty list keeps the empty-state view gone; the flag is read only on the next
     * rebuild.
     */
    var emptyStateSuppressed: Boolean = false

    val emptyStateVisibility = ObservableInt(View.GONE)

    fun hasItems(): Boolean {
        return items.size > 0
    }

    private fun notifyEmptyState() {
        emptyStateListener?.updateForEmptyState()
    }

    private fun updateEmptyStateVisibility() {
        if (items.isEmpty() && !emptyStateSuppressed) {
            emptyStateVisibility.set(View.VISIBLE)
        } else {
            emptyStateVisibility.set(View.GONE)
        }
    }

    /**
     * Appends without clearing, so callers must clear items first, as setEpisodes does; visibility
     * and the adapter are both updated before the listener is called.
     */
    private fun rebuildItems() {
        episodes.forEach { episode ->
            items.add(episode.toEpisodeListItem(context))
        }
        updateEmptyStateVisibility()
        refreshAdapter()
        notifyEmptyState()
    }

    private fun refreshAdapter() {
        // An empty adapter turns selection mode off. For example, an empty episode list leaves
        // items empty, shows the empty state unless suppressed, and disables selection.
        if (adapter.itemCount == 0) {
            setLoadingState(false, false)
        }
        adapter.notifyDataSetChanged()
    }

    fun setLoadingState(showProgress: Boolean, forceRefresh: Boolean) {
        adapter.setSelectionMode(showProgress)
        // refreshAdapter passes false here, so the two methods do not call each other repeatedly.
        if (forceRefresh) {
            refreshAdapter()
        }
    }

    fun setEpisodes(episodeList: List<EpisodeWrapper>) {
        episodes = episodeList
        items.clear()
        rebuildItems()
    }

    /**
     * viewType is ignored; the single adapter is always returned.
     */
    fun createAdapter(viewType: Int): RecyclerView.Adapter<*> {
        return adapter
    }

    fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }
}
