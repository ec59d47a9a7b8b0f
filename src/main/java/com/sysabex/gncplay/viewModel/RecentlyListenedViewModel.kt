package com.sysabex.gncplay.viewModel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.Page
import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import retrofit2.Call
import retrofit2.Response

/**
 * The recently listened section of the old home: what the user listened to lately (lists, and the artists, albums,
 * podcasts the server names by type), as list covers in a row of at most [itemLimit]; its "show all" hands the
 * listener everything loaded. A failed answer keeps the row as it is.
 */
class RecentlyListenedViewModel(
    context: Context?,
    private var listener: PlaylistAdapter.PlaylistActionListener?,
    itemLimit: Int
) {
    private val playlists = ArrayList<Playlist>()
    private var call: Call<ApiResponse<ArrayList<BasicPlaylistItem>>>? = null

    val adapter = PlaylistAdapter(playlists, listener, itemLimit)
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /** The page information of the last answer (null before one came). */
    var page: Page? = null
        private set

    fun loadPlaylists(call: Call<ApiResponse<ArrayList<BasicPlaylistItem>>>) {
        this.call = call
        call.enqueue(object : ApiCallback<ApiResponse<ArrayList<BasicPlaylistItem>>>() {
            override fun onSuccess(call: Call<ApiResponse<ArrayList<BasicPlaylistItem>>>, response: Response<ApiResponse<ArrayList<BasicPlaylistItem>>>) {
                page = response.body()?.page
                response.body()?.result?.let { items ->
                    items.mapTo(playlists) { it.toPlaylist() }
                    adapter.notifyDataSetChanged()
                }
            }

            override fun handleError(call: Call<ApiResponse<ArrayList<BasicPlaylistItem>>>, t: Throwable) {
            }
        })
    }

    fun onShowAllClicked(view: View) {
        listener?.onShowAllClick(ArrayList(playlists))
    }

    fun release() {
        call?.cancel()
        adapter.clearListener()
        listener = null
    }

    /** The item as the list it stands for: its id, name, type (what it is) and cover. */
    private fun BasicPlaylistItem.toPlaylist(): Playlist = Playlist().also {
        it.id = id
        it.name = name
        it.type = type
        it.mobileImageUrl = mobileImageUrl
    }
}
