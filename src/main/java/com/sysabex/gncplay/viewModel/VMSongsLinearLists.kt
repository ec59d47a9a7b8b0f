/*
 * Holds and displays a growing list of playlists for a vertical RecyclerView, with paging state
 * inherited from PageBindingAdapters. Playlists come from showPlaylists, from a paged Retrofit
 * call passed to loadPlaylists, or from an artist's song lists by id. Each batch is appended to
 * the raw playlists list and, wrapped as PlaylistItem, to items, which the adapter from
 * createAdapter shares. release cancels the paged call and drops context, listener, layout manager
 * and items, after which new batches are ignored.
 */
package com.sysabex.gncplay.viewModel

import android.content.Context
import com.sysabex.gncplay.util.FizyUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import app.carousel.BaseCarouselItem
import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response

open class VMSongsLinearLists(private var context: Context?,
                              private var listener: BaseRecyclerAdapter.ItemListener<Playlist>?,
                              private var itemLimit: Int) : PageBindingAdapters() {

    /**
     * Holds only the call from loadPlaylists, so that release can cancel it.
     */
    private var call: Call<ApiResponse<ArrayList<Playlist>>>? = null

    /**
     * Full list of playlists received, handed whole to the listener by onShowAllClick whatever
     * itemLimit is.
     */
    private var playlists = ArrayList<Playlist>()

    /**
     * Display wrappers read directly by the adapter; they grow in step with playlists.
     */
    private var items: ArrayList<BaseCarouselItem<Playlist>>? = ArrayList()
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: BaseRecyclerAdapter<BaseCarouselItem<Playlist>, Playlist>? = null

    init {
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

            override fun canScrollVertically() = true

            override fun canScrollHorizontally() = false

        }
    }

    private fun addPlaylists(list: ArrayList<Playlist>) {
        // After release the context is null, so results that arrive late are dropped rather than
        // added.
        if (context == null)
            return

        // The section is shown only when there is something to list
        if (list.size > 0) {
            progressVisibility.set(View.VISIBLE)
        } else {
            progressVisibility.set(View.GONE)
        }

        playlists.addAll(list)

        for (it in list) {
            // Each item keeps this view model so it can read context when its subtitle is built.
            items!!.add(PlaylistItem(it, this))
        }
        // Called after each batch with the limit and the new total, for example limit 4 and 9
        // items.
        updatePlayVisibility(itemLimit, items!!.size)
        adapter?.notifyDataSetChanged()
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager!!
    }

    fun onShowAllClick(view: View?) {
        listener?.onShowAllClick(playlists)
    }

    fun setItemLimit(itemLimit: Int) {
        this.itemLimit = itemLimit
    }

    open fun release() {
        // The call is cancelled before the fields are cleared, so a pending response does not come
        // back to a half-released model.
        if (call != null) {
            call?.cancel()
        }
        listener = null
        context = null
        layoutManager = null

        if (adapter != null)
            adapter?.clearListener()

        items?.clear()
        items = null
    }

    fun loadArtistPlaylists(artistId: String?) {
        // A null artist id makes no request and leaves the list unchanged.
        if (artistId != null)
            // This request is not stored in call and does not touch page or pageNumber, so it
            // plays no part in paging and release does not cancel it.
            RetrofitAPI.getInstance().service.getArtistSongLists(artistId).enqueue(object : ApiCallback<ApiResponse<ArrayList<Playlist>>>() {

                override fun onSuccess(call: Call<ApiResponse<ArrayList<Playlist>>>?, response: Response<ApiResponse<ArrayList<Playlist>>>?) {
                    response?.body()?.result?.let { addPlaylists(it) }
                }

                override fun handleError(call: Call<ApiResponse<ArrayList<Playlist>>>?, throwable: Throwable?) {
                }

            })
    }

    fun showPlaylists(playlists: ArrayList<Playlist>) {
        addPlaylists(playlists)
    }

    fun loadPlaylists(call: Call<ApiResponse<ArrayList<Playlist>>>) {
        this.call = call
        call.enqueue(object : ApiCallback<ApiResponse<ArrayList<Playlist>>>() {

            override fun onSuccess(call: Call<ApiResponse<ArrayList<Playlist>>>?, response: Response<ApiResponse<ArrayList<Playlist>>>?) {
                // A successful response replaces page with the body's page and counts one more
                // load in pageNumber before the results are appended.
                page = response?.body()?.page
                pageNumber++
                response?.body()?.result?.let { addPlaylists(it) }
            }

            // Errors are ignored, leaving the lists and page unchanged.
            override fun handleError(call: Call<ApiResponse<ArrayList<Playlist>>>?, throwable: Throwable?) {
            }

        })

    }

    open fun createAdapter(@LayoutRes layoutResId: Int): RecyclerView.Adapter<*> {
        // items is shared with the adapter, while itemLimit is copied as it is now; a later
        // setItemLimit does not change this adapter.
        adapter = BaseRecyclerAdapter(items, layoutResId, listener, itemLimit)
        return adapter!!
    }

    /**
     * Adapts a Playlist for the carousel and uses model to reach the view model's context for
     * string resources.
     */
    protected class PlaylistItem(item: Playlist, private val model: VMSongsLinearLists) : BaseCarouselItem<Playlist>(item) {
        override fun getItemId(): String? {
            return data.id
        }


        override fun getTitle(): String? {
            return data.name
        }

        override fun getImageUrl(): String? {
            // Uses the mobile image URL, passed through FizyUtils.getCodedValue with 320.
            return FizyUtils.getCodedValue(data.mobileImageUrl, 320)
        }

        override fun getSubtitle(): String? {
            // Combines the owner, a song count formatted from a string resource and the public
            // flag into one subtitle; it reads the context through model, so it needs a model that
            // has not been released.
            return PageBindingAdapters.buildOwnerTitle(
                    data.user,
                    model.context!!.getString(R.string.latest_listened_list_song_count, data.songCount),
                    data.isPublic)
        }

        override fun getPlaceholderResId() = R.drawable.placeholder_list_large
    }
}
