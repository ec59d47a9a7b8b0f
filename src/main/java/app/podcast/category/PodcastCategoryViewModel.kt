/*
 * Keeps the title, podcast list and paging state for one podcast category screen and exposes the
 * title and list as StateFlows. Data comes from one of two sources chosen by fromContainer: the
 * container use case returns a flow whose every emission overwrites the state, while the category
 * use case returns a single Result that is applied only on success. loadCategory must run first,
 * because it sets categoryId and, once a result arrives, page. Until then loadNextPage has nothing
 * to go on and does nothing.
 */
package app.podcast.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media2.PageParams
import app.media2.PodcastDetailUseCase
import com.sysabex.api.getData
import com.sysabex.model.Page
import com.sysabex.model.Podcast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import calrenor.PodcastCategoryParams
import calrenor.PodcastCategoryUseCase
import app.usecase.Result

class PodcastCategoryViewModel(private val podcastCategoryUseCase: PodcastCategoryUseCase,
                               private val podcastContainerUseCase: PodcastDetailUseCase) : ViewModel() {
    /**
     * Stays null until the first load produces a result.
     */
    private val titleState = MutableStateFlow<String?>(null)
    val title: StateFlow<String?> = titleState

    private val podcastsState = MutableStateFlow<List<Podcast>?>(null)
    val podcasts: StateFlow<List<Podcast>?> = podcastsState

    /**
     * Paging info of the most recently loaded page; loadNextPage returns early while it is null.
     */
    var page: Page? = null

    /**
     * Defaults to "0" until a load sets it; the category path parses it with toInt, so it must be
     * numeric there.
     */
    var categoryId: String = "0"
        private set

    private var loadJob: Job? = null
    private var nextPageJob: Job? = null

    /**
     * Cancels both jobs before starting so a slower response for an earlier category cannot
     * overwrite the new one; both sources request page 1 with a limit of 50.
     */
    private fun loadPodcasts(categoryId: String, fromContainer: Boolean, title: String?) {
        this.categoryId = categoryId
        loadJob?.cancel()
        nextPageJob?.cancel()
        loadJob = viewModelScope.launch {
            if (fromContainer) {
                // The first constructor parameter keeps its default value
                val pageParams = PageParams(key = categoryId, page = 1, limit = 50)
                // collectLatest keeps loadJob alive for as long as the flow emits, and each
                // emission replaces the title, list and page.
                podcastContainerUseCase.invoke(pageParams).collectLatest { state ->
                    val data = state.getData()
                    // A title passed in by the caller wins; otherwise the container's name is
                    // used, or an empty string if there is none.
                    this@PodcastCategoryViewModel.titleState.value = title ?: data?.container?.name.orEmpty()
                    this@PodcastCategoryViewModel.podcastsState.value = data?.list
                    this@PodcastCategoryViewModel.page = data?.page
                }
            } else {
                val response = podcastCategoryUseCase(PodcastCategoryParams(categoryId.toInt(), 1, 50))
                // Any non-success result leaves the previous title, list and page in place.
                if (response is Result.Success) {
                    val category = response.data
                    this@PodcastCategoryViewModel.titleState.value = category?.name.orEmpty()
                    this@PodcastCategoryViewModel.podcastsState.value = category?.data
                    this@PodcastCategoryViewModel.page = category?.page
                }
            }
        }
    }

    fun loadCategory(categoryId: String, fromContainer: Boolean, title: String?) {
        loadPodcasts(categoryId, fromContainer, title)
    }

    /**
     * Returns without loading when page is null, when the last page is already loaded (page 3 of
     * 3, for example), or while a previous next-page request is still running.
     */
    fun loadNextPage(fromContainer: Boolean) {
        page?.let {
            if (it.numOfPages == it.page) {
                return
            }
            if (nextPageJob?.isActive == true) {
                return
            }

            nextPageJob = viewModelScope.launch {
                if (fromContainer) {
                    // The first constructor parameter keeps its default value
                    val pageParams = PageParams(key = categoryId, page = page!!.page + 1, limit = 50)
                    podcastContainerUseCase.invoke(pageParams).collectLatest { state ->
                        val data = state.getData()
                        // The flow receives only the new page's items, not the accumulated list,
                        // so collectors must append them themselves.
                        this@PodcastCategoryViewModel.podcastsState.emit(data?.list)
                        this@PodcastCategoryViewModel.page = data?.page
                    }
                } else {
                    // Requests the page after the current one, for example page 2 after page 1,
                    // with the same limit of 50.
                    val response = podcastCategoryUseCase(PodcastCategoryParams(categoryId.toInt(), page!!.page + 1, 50))
                    if (response is Result.Success) {
                        this@PodcastCategoryViewModel.podcastsState.emit(response.data?.data)
                        this@PodcastCategoryViewModel.page = response.data?.page
                    }
                }
            }
        }
    }
}
