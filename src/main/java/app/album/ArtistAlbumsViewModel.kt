/*
 * Builds a horizontal carousel of the albums an artist appears on. loadArtistAppearances requests
 * up to 50 albums, and showAlbums wraps each one in an AlbumItem and appends it to the list the
 * adapter reads, then notifies the adapter. The inherited progressVisibility becomes VISIBLE when
 * albums arrive and GONE when the list is empty. release drops the listener, the context and the
 * items, so spacingDecoration, which needs the context, must be read before that.
 */
package app.album

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
import ui.decoration.SpacingItemDecoration

class ArtistAlbumsViewModel(
        private var context: Context?,
        private var listener: BaseRecyclerAdapter.ItemListener<Album>?) : PageBindingAdapters() {

    private val albums = ArrayList<BaseCarouselItem<Album>>()
    /**
     * The adapter is built on the same albums list, so adding to that list and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private val adapter = BaseRecyclerAdapter(albums, R.layout.row_artist_appearson, listener, 50, 1)

    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)

    /**
     * The position is ignored, and the single adapter is returned every time.
     */
    fun getAdapter(position: Int): RecyclerView.Adapter<*> = adapter

    val spacingDecoration: RecyclerView.ItemDecoration
        get() {
            val space = context!!.resources.getDimensionPixelSize(R.dimen.space_standart)
            return SpacingItemDecoration(space)
        }

    fun release() {
        listener = null
        context = null
        adapter.clearListener()
        albums.clear()
    }

    /**
     * Items are appended and never replaced, so repeated calls add more rows to the carousel.
     */
    fun showAlbums(list: ArrayList<Album>) {
        if (list.size > 0) {
            progressVisibility.set(View.VISIBLE)
            for (album in list) {
                val albumItem = AlbumItem(album)
                albums.add(albumItem)
            }
            adapter.notifyDataSetChanged()
        } else progressVisibility.set(View.GONE)
    }

    /**
     * Wraps an Album for a carousel row, taking its image, title, year and id from the album.
     */
    class AlbumItem(item: Album) : BaseCarouselItem<Album>(item) {
        override fun getPlaceholderResId(): Int =
                R.drawable.placeholder_album_large
        override fun getImageUrl(): String? =
                FizyUtils.getCodedValue(dataItem.imagePath, 320)
        val releaseYear2: String?
            get() = dataItem.releaseYear
        override fun getTitle(): String? =
                dataItem.name
        val contentId: String?
            get() = dataItem.id

    }

    fun loadArtistAppearances(artistId: String?) {
        // A null artistId sends no request and leaves the view state unchanged.
        if (artistId != null)
            RetrofitAPI.getInstance().service.getArtistAppersOnAlbums(artistId, 1,
                    50, false).
                    enqueue(object : ApiCallback<ApiResponse<ArrayList<Album>>>() {
                        override fun onSuccess(call: Call<ApiResponse<ArrayList<Album>>>,
                                               response: Response<ApiResponse<ArrayList<Album>>>) {
                            val body = response.body()
                            // A missing body or result becomes an empty list, which leads
                            // showAlbums to hide the carousel.
                            val albums = body?.result ?: arrayListOf()
                            showAlbums(albums)
                        }

                        // Failures change nothing, so progressVisibility keeps its current value.
                        override fun handleError(call: Call<ApiResponse<ArrayList<Album>>>, t: Throwable) {

                        }

                    })
    }
}
