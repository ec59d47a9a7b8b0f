/*
 * Shows related artists in a horizontal list of circular rows. loadRelatedArtists fetches them for
 * an artist id, and showArtists wraps each one in an ArtistItem and appends it to the list the
 * adapter is built on. The inherited progressVisibility shows the list when artists arrive and
 * hides it when the list is empty. The constructor reads resources through the context, so the
 * context must be non-null when the object is created. release clears the listener, the context,
 * the layout manager and the items.
 */
package app.album

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.BaseCarouselItem
import com.sysabex.model.base.MediaItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.Artist
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response
import ui.decoration.SpacingItemDecoration

class RelatedArtistsList(
        private var context: Context?,
        private var listener: BaseRecyclerAdapter.ItemListener<Artist>?) : PageBindingAdapters() {

    private var spanCount = 1
    private val artists = ArrayList<BaseCarouselItem<Artist>>()
    /**
     * The adapter shares the artists list, so appending to that list and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    private val adapter = BaseRecyclerAdapter(artists, R.layout.row_linear_circle_item, listener, 15, 1)

    private var linearLayoutManager: LinearLayoutManager? = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)

    /**
     * Returns null after release, because release clears the layout manager it reads.
     */
    val layoutManager: RecyclerView.LayoutManager?
        get() = linearLayoutManager

    fun getAdapter(position: Int): RecyclerView.Adapter<*> = adapter

    val spacingDecoration: RecyclerView.ItemDecoration
        get() {
            val space = context!!.resources.getDimensionPixelSize(R.dimen.space_standart)
            return SpacingItemDecoration(space)
        }

    /**
     * Computes spanCount from the row width and the small spacing through the inherited
     * computeItemsPerRow, using context!!, so a null context throws here.
     */
    init {
        val playlistMargin = context!!.resources.getDimensionPixelOffset(R.dimen.space_small)
        val playlistWidth = context!!.resources.getDimensionPixelSize(R.dimen.playlist_row_width)
        spanCount = computeItemsPerRow(context, playlistWidth, playlistMargin)
    }

    fun release() {
        listener = null
        context = null
        linearLayoutManager = null
        adapter.clearListener()
        artists.clear()
    }

    /**
     * Appends without clearing, so a second call adds a second set of rows; an empty list hides
     * the view.
     */
    fun showArtists(list: ArrayList<Artist>) {
        if (list.size > 0) {
            progressVisibility.set(View.VISIBLE)
            for (artist in list) {
                val artistItem = ArtistItem(artist)
                artists.add(artistItem)
            }
            adapter?.notifyDataSetChanged()
        } else progressVisibility.set(View.GONE)
    }

    /**
     * Row model for an artist: the subtitle and releaseYear2 are always empty, viewType is always
     * 0, and contentId comes from the constructor's artist.
     */
    class ArtistItem(private val artist: Artist) : MediaItem<Artist>(artist) {
        val contentId: String
            get() = artist.id

        override fun getImageUrl(): String? =
                FizyUtils.getCodedValue(item.imagePath, 320)
        override fun getPlaceholderResId(): Int =
                R.drawable.placeholder_artist_large
        override fun getTitle(): String? =
                item.name
        override fun getSubtitle(): String? =
                ""
        val releaseYear2: String?
            get() = ""
        val viewType: Int
            get() = 0
    }

    fun loadRelatedArtists(artistId: String?) {
        if (artistId != null)
            RetrofitAPI.getInstance().service.getRelatedArtist(artistId).enqueue(object : ApiCallback<ApiResponse<ArrayList<Artist>>>() {
                override fun onSuccess(call: Call<ApiResponse<ArrayList<Artist>>>, response: Response<ApiResponse<ArrayList<Artist>>>) {
                    val artists = response.body()?.result
                    // A null body or result skips showArtists, so progressVisibility keeps its
                    // current value; only an empty non-null list hides it.
                    if (artists != null) {
                        showArtists(artists)
                    }
                }

                // Failures leave the view state unchanged.
                override fun handleError(call: Call<ApiResponse<ArrayList<Artist>>>, t: Throwable) {

                }

            })
    }

}
