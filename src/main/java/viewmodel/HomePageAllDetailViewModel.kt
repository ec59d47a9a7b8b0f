package viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import kotlinx.coroutines.launch

/**
 * The lists of a home section's "see all" page (HomePageAllDetailFragment): the lists the section handed over (its
 * first page), then the container's next pages, one at a time as [loadMore] asks, up to the number of pages the
 * section gave. A failed page can be asked for again.
 */
class HomePageAllDetailViewModel(private val service: RetrofitInterface) : ViewModel() {

    private val playlists = MutableLiveData<List<Playlist>>(emptyList())
    private var containerKey = ""
    private var numOfPages = 0
    private var loadedPages = 1
    private var loading = false

    fun playlists(): LiveData<List<Playlist>> = playlists

    /** Reads what HomePageAllDetailFragment.newInstance put in the arguments. */
    fun loadArguments(arguments: Bundle?) {
        arguments ?: return
        containerKey = arguments.getParcelable<ContainerConstant>(ARG_CONTAINER_CONSTANT)?.key.orEmpty()
        numOfPages = arguments.getInt(ARG_NUMBER_OF_PAGE)
        if (playlists.value.isNullOrEmpty()) {
            playlists.value = arguments.getParcelableArrayList<Playlist>(ARG_LIST).orEmpty()
        }
    }

    fun loadMore() {
        if (loading || containerKey.isEmpty() || loadedPages >= numOfPages) return
        loading = true
        val page = loadedPages + 1
        viewModelScope.launch {
            val result = service.getPlaylistContainer(containerKey, page, PAGE_SIZE).awaitApiResponse().getData()?.result
            loading = false
            if (result != null) {
                loadedPages = page
                playlists.value = playlists.value.orEmpty() + result.list.orEmpty()
            }
        }
    }

    private companion object {
        /** The size of the sections' pages (the first page is the section's own). */
        const val PAGE_SIZE = 50
        const val ARG_LIST = "all.playlist.arg"
        const val ARG_NUMBER_OF_PAGE = "num.of.pages"
        const val ARG_CONTAINER_CONSTANT = "container.constant"
    }
}
