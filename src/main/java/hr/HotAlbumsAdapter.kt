package hr

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.album.AlbumCarousel
import app.carousel.BaseCarouselItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.Album
import com.sysabex.model.ContainerAlbumsResult
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList

/**
 * The hot albums page's grid (HotAlbumsFragment): the albums it is given, up to [limit] of them, and the next pages
 * of the hot albums container as [loadMore] asks for them (one page at a time, none after the last).
 */
class HotAlbumsAdapter private constructor(
    context: Context,
    private val albumItems: ArrayList<BaseCarouselItem<Album>>,
    listener: ItemListener<Album>,
    limit: Int
) : BaseRecyclerAdapter<BaseCarouselItem<Album>, Album>(albumItems, R.layout.row_most_popular, listener, limit, 1) {

    constructor(context: Context, listener: ItemListener<Album>, limit: Int) : this(context, ArrayList(), listener, limit)

    val layoutManager = GridLayoutManager(context, PageBindingAdapters.computeItemsPerRowFromContext(context))

    private var loadedPages = 1
    private var numOfPages = Int.MAX_VALUE
    private var loading = false

    /** Shows [albums] (as the first page), after the albums shown so far when [replace] is false. */
    fun setItems(albums: List<Album>, replace: Boolean) {
        if (replace) {
            albumItems.clear()
            loadedPages = 1
            numOfPages = Int.MAX_VALUE
        }
        albums.mapTo(albumItems) { AlbumCarousel.AlbumItem(it) }
        notifyDataSetChanged()
    }

    fun clearItems() {
        albumItems.clear()
        loadedPages = 1
        numOfPages = Int.MAX_VALUE
        notifyDataSetChanged()
    }

    fun loadMore() {
        if (loading || loadedPages >= numOfPages) return
        loading = true
        val page = loadedPages + 1
        RetrofitAPI.getInstance().service.getHotAlbums(page, PAGE_SIZE).enqueue(
            object : ApiCallback<ApiResponse<ContainerAlbumsResult>>() {
                override fun onSuccess(call: Call<ApiResponse<ContainerAlbumsResult>>, response: Response<ApiResponse<ContainerAlbumsResult>>) {
                    loading = false
                    val result = response.body()?.result ?: return
                    loadedPages = page
                    numOfPages = result.page?.numOfPages ?: page
                    setItems(result.list.orEmpty(), false)
                }

                override fun handleError(call: Call<ApiResponse<ContainerAlbumsResult>>, t: Throwable) {
                    loading = false
                }
            })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
