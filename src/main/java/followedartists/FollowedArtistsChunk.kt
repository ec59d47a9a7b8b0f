/*
 * Turns a list of artists into carousel items for a vertical, selectable list and tracks whether
 * an empty-state view should show. setArtists drives the flow: it rebuilds the item list and sets
 * the empty visibility flag. It then refreshes the adapter and tells the listener. The loading
 * flag is only read during that rebuild, so setLoading must come before setArtists to affect the
 * empty state. Getters hand out the adapter, layout manager and observable visibility.
 */
package followedartists

import android.content.Context
import android.view.View
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListViewModel
import app.carousel.BaseCarouselItem
import app.extensions.toArtistItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter
import com.sysabex.model.Artist

class FollowedArtistsChunk(
    context: Context,
    clickListener: BaseRecyclerAdapter.ItemListener<Artist>,
    deleteListener: BaseRecyclerAdapter.DeleteListener<Artist>,
    private var emptyStateListener: AlbumListViewModel.EmptyStateListener?
) : PageBindingAdapters() {

    private var loading = false
    private var artists : List<Artist> = emptyList()
    /**
     * The adapter is built with this same list object, so clearing or filling it and then calling
     * notifyDataSetChanged is how the adapter learns of changes.
     */
    private val items = ArrayList<BaseCarouselItem<Artist>>()
    private var emptyVisibility = ObservableInt(View.GONE)

    private var viewType = 1

    private val adapter =
        SelectableMediaAdapter(0, items, AppResources.layout.row_followed_artist,
            clickListener, deleteListener, BaseRecyclerAdapter.NO_LIMIT)

    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Clearing first makes this a replacement, not an append: two calls with 3 artists each leave
     * 3 items, not 6.
     */
    fun setArtists(artistList: List<Artist>) {
        artists = artistList
        items.clear()
        rebuildItems()
    }

    private fun rebuildItems() {
        for (artist in artists) {
            items.add(artist.toArtistItem())
        }
        updateEmptyVisibility()
        refreshAdapter()
        notifyEmptyState()
    }


    fun updateAdapterState(inSelectionMode: Boolean, needsUpdate: Boolean) {
        adapter.setSelectionMode(inSelectionMode)
        if (needsUpdate)
            refreshAdapter()
    }


    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private fun notifyEmptyState() {
        emptyStateListener?.updateForEmptyState()
    }

    /**
     * Visible only with zero items while not loading; with 0 items and loading set, it stays GONE.
     */
    private fun updateEmptyVisibility() {
        emptyVisibility.set(
            if (items.size == 0 && !loading)
                View.VISIBLE
            else
                View.GONE
        )
    }

    private fun refreshAdapter() {
        // An empty adapter forces selection mode off; passing false for needsUpdate stops
        // updateAdapterState from calling back into this method.
        if (adapter.itemCount == 0) {
            updateAdapterState(false, false)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The position is ignored; every caller gets the one shared adapter.
     */
    fun getItemAdapter(position: Int): RecyclerView.Adapter<*> = adapter

    fun getEmptyVisibility() : ObservableInt = emptyVisibility

    fun getLayoutManager(): RecyclerView.LayoutManager = layoutManager

    fun hasItems(): Boolean { return items.size > 0 }

    fun isLoading(): Boolean { return loading }
}
