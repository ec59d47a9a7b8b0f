/*
 * Keeps the raw playlist list together with the current filter and sort. After each change it
 * emits a filtered, sorted snapshot on playlistsFlow. Add and remove copy the raw list and pass it
 * through setPlaylists, so every change ends in one emission.
 */
package app.playlist4

import app.extensions.isLikedSongsType
import com.sysabex.model.Playlist
import kotlinx.coroutines.flow.MutableStateFlow
import app.sort.DefaultSort
import playlistfilter.NoFilter
import playlistfilter.PlaylistFilter
import app.sort.PlaylistSort
import playlistfilter.TextFilter

class PlaylistStore {

    /**
     * Starts as null, separate from an empty list, until the first emission.
     */
    val playlistsFlow = MutableStateFlow<List<Playlist>?>(null)

    /**
     * Holds the unfiltered order; filter and sort apply only to emitted copies.
     */
    private var playlists: List<Playlist> = emptyList()
    private var filter: PlaylistFilter = NoFilter()
    private var sort: PlaylistSort = DefaultSort()

    private fun publish() {
        // The filter serves as a predicate and the sort as a comparator; tryEmit on a
        // MutableStateFlow always succeeds.
        playlistsFlow.tryEmit(
            playlists.asSequence().filter(filter).sortedWith(sort).toList()
        )
    }

    fun addPlaylist(playlist: Playlist) {
        val list = playlists.toMutableList()
        // New playlists go right after the liked songs playlist when it is first
        if (list.isNotEmpty() && list.first().isLikedSongsType()) {
            // Example: [Liked, A] plus B gives [Liked, B, A].
            list.add(1, playlist)
        } else {
            list.add(0, playlist)
        }
        setPlaylists(list)
    }

    fun removePlaylist(playlist: Playlist) {
        val list = playlists.toMutableList()
        // Removes the first equal entry only; if there is no match, the list stays the same but is
        // emitted again.
        list.remove(playlist)
        setPlaylists(list)
    }

    fun setFilter(filter: String) {
        // An empty string turns filtering off.
        this.filter = if (filter.isEmpty()) NoFilter() else TextFilter(filter)
        publish()
    }

    fun setSort(sort: PlaylistSort) {
        this.sort = sort
        publish()
    }

    fun setPlaylists(list: List<Playlist>){
        playlists=list
        playlistsFlow.tryEmit(
            list.asSequence().filter(filter).sortedWith(sort).toList()
        )
    }
}
