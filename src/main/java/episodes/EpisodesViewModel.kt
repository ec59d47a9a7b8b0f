package episodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.episode.liked.RefreshLikedEpisodesUseCase
import app.episode.liked.RemoveLikedEpisodeUseCase
import app.episode.liked.SaveLikedEpisodeUseCase
import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.playlists.LifecycleScopeProvider
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.SybeTra
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import sybetra.DeleteSybeTraPayload
import sybetra.SybeTraNameFilter

/**
 * The episode playlists of My Music's episodes tab (EpisodePlayListsFragment), built like the podcast and
 * artist tabs' view models: every use case shares one cache, whose item flow feeds getEpisodes.
 */
class EpisodesViewModel(
    private val cache: FilterableList<SybeTra>,
    private val resourceProvider: ResourceProvider,
    private val refreshUseCase: RefreshLikedEpisodesUseCase,
    private val removeUseCase: RemoveLikedEpisodeUseCase,
    private val sortUseCase: SaveLikedEpisodeUseCase
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        resourceProvider.release()
    }

    /** Asks the repository afresh (the tab's refresh calls this too). */
    fun fetchEpisodes() {
        viewModelScope.launch {
            refreshUseCase.invoke(true)
        }
    }

    fun getEpisodes(): LiveData<List<SybeTra>> = cache.itemsFlow.filterNotNull().asLiveData()

    fun deleteEpisode(sybeTra: SybeTra) {
        // Outside the view model scope, so leaving the screen does not cancel the removal.
        LifecycleScopeProvider.getScope().launch {
            removeUseCase.invoke(DeleteSybeTraPayload(sybeTra))
        }
    }

    fun setSearchQuery(query: String) {
        cache.setFilter(SybeTraNameFilter(query))
    }

    fun setFilterType(sort: ItemComparator<SybeTra>) {
        viewModelScope.launch {
            sortUseCase.invoke(sort)
        }
    }
}
