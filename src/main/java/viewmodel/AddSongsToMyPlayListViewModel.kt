package viewmodel

import android.content.Context
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playlists.awaitApiResponse
import com.sysabex.api.ApiService
import com.sysabex.api.getData
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The songs AddSongsToMyPlayListFragment offers for a list: the suggestions it was opened with, or
 * the songs found for the text typed (a page at a time); a song added goes to the list on the
 * backend.
 */
class AddSongsToMyPlayListViewModel(arguments: Bundle?) : ViewModel() {

    private val playlist: Playlist = arguments?.let { BundleCompat.getParcelable(it, "playlist", Playlist::class.java) } ?: Playlist()
    private val suggestions: List<BaseMedia> =
        arguments?.let { BundleCompat.getParcelableArrayList(it, "suggestionsonglist", BaseMedia::class.java) }.orEmpty()
    /** The ids of the songs added to the list on this screen. */
    private val added = HashSet<String>()

    private val songs = MutableLiveData(suggestions)
    val songsLiveData: LiveData<List<BaseMedia>> = songs

    private var query = ""
    private var page = 0
    private var searchJob: Job? = null

    fun getPlaylist(): Playlist = playlist

    fun getAddedIds(): HashSet<String> = added

    fun getSourceId(): String = playlist.id.orEmpty()

    /** The songs found for [text]; an empty text shows the suggestions again. */
    fun search(text: String) {
        query = text.trim()
        page = 0
        searchJob?.cancel()
        if (query.isEmpty()) {
            songs.value = suggestions
            return
        }
        loadPage(emptyList())
    }

    /** The next page of what the text found (nothing while the suggestions show). */
    fun loadMore() {
        if (query.isEmpty() || searchJob?.isActive == true) return
        loadPage(songs.value.orEmpty())
    }

    private fun loadPage(shown: List<BaseMedia>) {
        val text = query
        searchJob = viewModelScope.launch {
            val found = ApiService.getInstance().service2.getTypedSearch("song", text, page + 1, PAGE_SIZE)
                .awaitApiResponse().getData()?.result ?: return@launch
            page++
            songs.value = shown + found
        }
    }

    fun addSongToPlaylist(media: BaseMedia) {
        added.add(media.id)
        viewModelScope.launch {
            ApiService.getInstance().service2.addSongsToPlaylist(getSourceId(), media.id).awaitApiResponse()
        }
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}

class AddSongsToMyPlayListViewModelFactory(private val context: Context, private val arguments: Bundle?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AddSongsToMyPlayListViewModel(arguments) as T
}
