package episodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.playlist.EpisodesRepository
import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.playlists.LifecycleScopeProvider
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.EpisodeWrapper
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The episodes of My Music's episodes tab (EpisodePlayListsFragment): the episodes the user saved, kept in one
 * cache whose item flow (after the search and the order) feeds getEpisodes.
 */
class EpisodesViewModel(
    private val cache: FilterableList<EpisodeWrapper>,
    private val resourceProvider: ResourceProvider,
    private val repository: EpisodesRepository
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        resourceProvider.release()
    }

    /** Asks the repository afresh (the tab's refresh calls this too); a failure leaves the list empty. */
    fun fetchEpisodes() {
        viewModelScope.launch {
            cache.setItems(
                try {
                    repository.fetchSavedEpisodes()
                } catch (e: Exception) {
                    emptyList()
                }
            )
        }
    }

    fun getEpisodes(): LiveData<List<EpisodeWrapper>> = cache.itemsFlow.filterNotNull().asLiveData()

    fun deleteEpisode(episode: EpisodeWrapper) {
        // Outside the view model scope, so leaving the screen does not cancel the removal.
        LifecycleScopeProvider.getScope().launch {
            val removed = try {
                repository.removeSavedEpisode(episode.id)
            } catch (e: Exception) {
                false
            }
            if (removed) cache.remove(episode)
        }
    }

    fun setSearchQuery(query: String) {
        cache.setFilter(EpisodeNameFilter(query))
    }

    fun setFilterType(sort: ItemComparator<EpisodeWrapper>) {
        cache.setSort(sort)
    }
}
