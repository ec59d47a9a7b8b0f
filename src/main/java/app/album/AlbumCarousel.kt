/*
 * Shows an artist's other albums in a grid carousel, leaving out the album currently open.
 * loadArtistAlbums asks the Retrofit service for up to 100 of the artist's albums sorted by
 * "date". On success, setAlbums drops the album with the given id, wraps each remaining album in
 * an AlbumItem and notifies the adapter, which was built over the same items list. The view binds
 * to the observable visibility. The adapter, grid layout manager and spacing decoration all use
 * one span count, and release drops the context, items and adapter listener.
 */
package app.album

import android.content.Context
import android.view.View
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.BaseCarouselItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.Album
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response
import app.ui.decor.GridSpacingDecoration

class AlbumCarousel(private var context: Context?, private var listener: BaseRecyclerAdapter.ItemListener<Album>,
                    private var sectionType: Int) : PageBindingAdapters() {

    /**
     * Set only by the init block (section type -1) or by showIfHasItems. setAlbums forces VISIBLE
     * only when this is true; otherwise visibility stays GONE.
     */
    private var alwaysVisible = false
    val visibility = ObservableInt(View.GONE)
    private var spanCount = PageBindingAdapters.computeItemsPerRowFromContext(context)
    private val items = ArrayList<BaseCarouselItem<Album>>()
    private val adapter = BaseRecyclerAdapter<BaseCarouselItem<Album>, Album>(
        items,
        R.layout.row_most_popular,
        listener,
        sectionType,
        1
    )
    private val layoutManager = GridLayoutManager(context, spanCount)

    init {
        // a section type of -1 is always shown
        if (sectionType == -1) {
            alwaysVisible = true
            visibility.set(View.VISIBLE)
        }
    }

    private fun setAlbums(albumId: String, list: ArrayList<Album>) {
        // The size is checked before the current album is removed. With two albums, one of them
        // the current one, the check passes and a single item is shown.
        if (list.size <= 1) {
            visibility.set(View.GONE)
            return
        }
        if (alwaysVisible) {
            visibility.set(View.VISIBLE)
        }
        // Receives the unfiltered list size, not the number of items added.
        updatePlayVisibility(sectionType, list.size)

        // The explicit iterator lets the current album be removed from the caller's list while
        // walking it. items is appended to, not cleared first.
        val eIterator = list.iterator()
        while (eIterator.hasNext()) {
            val album = eIterator.next()
            if (album.id == albumId) {
                eIterator.remove()
                continue
            }
            items.add(AlbumItem(album))
        }
        adapter.notifyDataSetChanged()
    }

    fun onShowAllClicked(view: View) {

        // Rebuilt from items, so the listener gets only the shown albums, without the current one.
        listener.onShowAllClick(getAlbums())
    }

    fun loadArtistAlbums(artistId: String?, albumId: String) {
        // A null artist id sends no request and leaves the carousel unchanged.
        if (artistId != null) {
            RetrofitAPI.getInstance().service.getArtistAlbums(artistId, 1, 100, "date", false).enqueue(
                object : ApiCallback<ApiResponse<ArrayList<Album>>>() {
                    override fun onSuccess(call: Call<ApiResponse<ArrayList<Album>>>, response: Response<ApiResponse<ArrayList<Album>>>) {
                        // A null body or null result becomes an empty list, which setAlbums turns
                        // into a hidden section.
                        setAlbums(albumId, response.body()?.result ?: ArrayList())
                    }

                    override fun handleError(call: Call<ApiResponse<ArrayList<Album>>>, t: Throwable) {
                        visibility.set(View.GONE)
                    }
                })
        }
    }

    fun showIfHasItems() {
        // Makes any later setAlbums call with more than one album show the section; it is shown
        // right away only if items already exist.
        alwaysVisible = true
        if (items.size > 0) {
            visibility.set(View.VISIBLE)
        }
    }

    /**
     * Maps an Album to the carousel row: id, image coded at size 320, name as title and release
     * year as subtitle.
     */
    class AlbumItem constructor(album: Album) : BaseCarouselItem<Album>(album) {

        override fun getId2(): String? = dataItem.id

        override fun getImageUrl(): String? = FizyUtils.getCodedValue(dataItem.imagePath, 320)

        override fun getTitle(): String? {
            return dataItem.name
        }

        override fun getSubtitle(): String? {
            return dataItem.releaseYear
        }

        override fun getPlaceholderRes(): Int {
            return R.drawable.placeholder_album_large
        }

    }

    fun release() {
        context = null
        items.clear()
        adapter.clearListener()
    }

    fun createAdapter(viewType: Int): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return adapter
    }

    fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Returns null once release has cleared the context.
        return context?.let { GridSpacingDecoration(it, spanCount) }
    }

    fun getAlbums(): ArrayList<Album> {
        val list = ArrayList<Album>()
        items.forEach {
            list.add(it.dataItem)
        }
        return list
    }

    fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }
}
