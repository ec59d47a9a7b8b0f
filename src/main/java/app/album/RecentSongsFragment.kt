/*
 * Keeps a paged list of recently listened songs built from a Bundle. The init block reads the item
 * limit into sourceType and the page info into page. loadInitialSongs uses songs passed in the
 * arguments, or else requests them from the service 50 per page. loadNextPage asks for the next
 * page only while hasNextPage allows it.
 */
package app.album

import android.content.Context
import android.os.Bundle
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.model.Song
import com.sysabex.model.api.RetrofitAPI

/**
 * Latest listened songs fragment
 */
class RecentSongsFragment(context: Context?, listener: LinearRecyclerAdapter.ItemClickListener<*>?, private val arguments: Bundle) : SongListViewModel(context, listener, 0) {
    
    init {
        sourceType = arguments.getInt("arg.item.limit")
        page = arguments.getParcelable("arg.pages")
    }

    fun loadInitialSongs() {
        val data = arguments.getParcelableArrayList<Song>("arg.data")
        // With no page info in the arguments, loading starts at page 1, and passed-in songs are
        // stored under that same page number.
        val pageNumber = page?.page ?: 1
        if (data != null) {
            setSongs(data, pageNumber)
        } else {
            val service = RetrofitAPI.getInstance().service
            val call = service.getLatestListenedSongs(pageNumber, 50)
            loadSongsWithoutListener(call)
        }
    }

    fun loadNextPage() {
        if (hasNextPage()) {
            val service = RetrofitAPI.getInstance().service
            val call = service.getLatestListenedSongs(page!!.page + 1, 50)
            loadSongsWithoutListener(call)
        }
    }
}
