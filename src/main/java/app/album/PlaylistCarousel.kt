/*
 * Fills a horizontal row of playlists. It starts with five placeholder playlists built at
 * construction, then shows the result of whatever Retrofit call the caller passes to
 * fetchPlaylists. setPlaylists refills the items list in place, maps each playlist's type to a row
 * view type and notifies the adapter, which was created over that same list. The call is kept so
 * release can cancel it while dropping the listener, context and layout manager. The inherited
 * progressVisibility is set on each outcome of the call.
 */
package app.album

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.BaseCarouselItem
import app.extensions.createFakePlaylist
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import playlistadapter.PlaylistAdapter
import playlistmenu.CustomPlaylistItem
import retrofit2.Call
import retrofit2.Response
import ui.decoration.SpacingItemDecoration

class PlaylistCarousel constructor(private var context: Context?
                    , private var listener: PlaylistAdapter.OnItemClickListener?,
                                   listener2: PlaylistListener? = null) : PageBindingAdapters() {

    /**
     * Held only so release can cancel a request still in flight.
     */
    private var playlistsCall: Call<ApiResponse<ArrayList<Playlist>>>? = null
    private val items = ArrayList<CustomPlaylistItem>()
    private var layoutManager: LinearLayoutManager? = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * The adapter keeps this items list, which is why setPlaylists mutates it rather than
     * assigning a new one.
     */
    private val adapter = PlaylistAdapter(items, listener)

    /**
     * Placeholders give the row content before fetchPlaylists returns anything.
     */
    init {
        loadPlaceholders()
    }

    private fun loadPlaceholders() {
        val list = ArrayList<Playlist>()
        for (i in 0 until 5) {
            list.add(createFakePlaylist())
        }
        setPlaylists(list)
    }

    private fun setPlaylists(list: ArrayList<Playlist>) {
        // Clearing first makes real results replace the placeholders instead of following them.
        items.clear()
        list.forEach {
            // For example, "ARTIST" gives 3, "SONGRADIO" gives 2, and any other value, including
            // null, gives 1.
            val type = it.type
            // view type of the row, chosen by the playlist type
            items.add(CustomPlaylistItem(when(type) {
                "ARTIST" -> 3
                "ARTISTRADIO", "SONGRADIO" -> 2
                else -> 1
            }, PlaylistItem(it, this)))
        }
        adapter.notifyDataSetChanged()
    }

    fun fetchPlaylists(call: Call<ApiResponse<ArrayList<Playlist>>>) {
        playlistsCall = call
        call.enqueue(object : ApiCallback<ApiResponse<ArrayList<Playlist>>>() {

            override fun onSuccess(call: Call<ApiResponse<ArrayList<Playlist>>>, response: Response<ApiResponse<ArrayList<Playlist>>>) {
                val secondaryUserPlaylistsResponse = response.body()
                val userPlaylistList = secondaryUserPlaylistsResponse?.result

                // A non-empty result replaces the placeholders and sets progressVisibility to
                // VISIBLE. An empty list, null body or null result keeps the placeholders and sets
                // it to GONE.
                if (secondaryUserPlaylistsResponse != null && userPlaylistList != null) {
                    if (userPlaylistList.size == 0) {
                        progressVisibility.set(View.GONE)
                    } else {
                        setPlaylists(userPlaylistList)
                        progressVisibility.set(View.VISIBLE)
                    }
                    return
                }
                progressVisibility.set(View.GONE)
            }

            override fun handleError(call: Call<ApiResponse<ArrayList<Playlist>>>, t: Throwable) {
                // A call cancelled by release makes no update, so nothing touches the carousel
                // after it has been released.
                if (!call.isCanceled) {
                    progressVisibility.set(View.GONE)
                }
            }
        })
    }

    class PlaylistItem constructor(playlist: Playlist, private val carousel: PlaylistCarousel) : BaseCarouselItem<Playlist>(playlist) {

        override fun getId2(): String? {
            return dataItem.id
        }

        override fun getImageUrl(): String? {
            return FizyUtils.getCodedValue(dataItem.mobileImageUrl, 320)
        }

        override fun getTitle(): String? {
            return dataItem.name
        }

        override fun getSubtitle(): String? {
            carousel.getListener()

            return ""
        }

        override fun getPlaceholderRes(): Int {
            return R.drawable.placeholder_list_large
        }
    }

    fun createAdapter(viewType: Int): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return adapter
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return layoutManager
    }

    fun getListener(): PlaylistListener? {
        return null
    }

    fun release() {
        playlistsCall?.cancel()
        listener = null
        context = null
        layoutManager = null
        items.clear()
    }

    fun createItemDecoration(): RecyclerView.ItemDecoration {
        // context!! throws once release has cleared the context, so this must be called before
        // release.
        val dimensionPixelSize = context!!.resources.getDimensionPixelSize(R.dimen.space_standart)
        return SpacingItemDecoration(dimensionPixelSize)
    }

    class PlaylistListener
}
