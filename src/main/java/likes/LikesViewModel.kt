package likes

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.playlistItems
import app.media2.ContainerPlaylistUseCase
import app.playlists.StringResolver
import app.repository.MusicContentRepository
import com.sysabex.api.getData
import com.sysabex.gncplay.util.ResourceProvider
import discovery.compose.FizySectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The playlists of one container of the old home (nostalgia, the trending lists, a topia list ...): the first page
 * of the container as section items, and how many pages the container has (its "see all" page goes on from there).
 * Loading starts when the view model is made; a failed or empty answer leaves the items empty.
 */
class LikesViewModel(
    private val containerPlaylistUseCase: ContainerPlaylistUseCase,
    private val resourceProvider: ResourceProvider,
    private val containerId: String
) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<FizySectionItem<*>>>(emptyList())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    private var numOfPages = 0

    init {
        viewModelScope.launch {
            containerPlaylistUseCase(ContainerPlaylistUseCase.Params(key = containerId, page = 1, limit = PAGE_SIZE))
                .collectLatest { result ->
                    val page = result.getData() ?: return@collectLatest
                    numOfPages = page.page?.numOfPages ?: 0
                    mutableItems.value = playlistItems(page.list.orEmpty(), resourceProvider)
                }
        }
    }

    /** The container's number of pages, as the last answer gave it (0 before one came). */
    fun count(): Int = numOfPages

    companion object {
        private const val PAGE_SIZE = 20

        fun factory(context: Context, containerId: String): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    LikesViewModel(
                        ContainerPlaylistUseCase(MusicContentRepository()),
                        StringResolver(context.applicationContext),
                        containerId
                    ) as T
            }
    }
}
