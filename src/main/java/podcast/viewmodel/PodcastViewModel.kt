/*
 * Exposes a cached podcast list as LiveData and forwards fetch, remove, filter and sort requests
 * to use cases, each in its own coroutine. Its factory gives the same FilterableList instance to
 * this class and to all four use cases. The resource provider is released when the ViewModel is
 * cleared.
 */
package podcast.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.playlists.LifecycleScopeProvider
import app.podcast.usecase.PodcastCacheUseCase
import app.podcast.usecase.PodcastInsertUseCase
import app.podcast.usecase.PodcastRemoveUseCase
import app.podcast.usecase.PodcastSyncUseCase
import com.sysabex.model.Podcast
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.sysabex.gncplay.util.ResourceProvider
import action.FilterAction
import actions.RemoveLikedPodcastAction

class PodcastViewModel(
    private val cache: FilterableList<Podcast>,
    private val resourceProvider: ResourceProvider,
    private val getPodcastsUseCase: PodcastSyncUseCase,
    private val removeLikedCalreNor: PodcastCacheUseCase,
    private val sortUseCase: PodcastRemoveUseCase,
    private val filterUseCase: PodcastInsertUseCase
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        this.resourceProvider.release()
    }

    fun fetchPodcasts() {
        // Runs in viewModelScope, so an unfinished fetch is cancelled when this ViewModel is
        // cleared.
        viewModelScope.launch {
            getPodcastsUseCase.invoke(Unit)
        }
    }

    fun getPodcasts(): LiveData<List<Podcast>> {
        // Each call builds a new LiveData, and null values from itemsFlow are dropped, so
        // observers receive nothing until a list exists.
        return cache.itemsFlow.filterNotNull().asLiveData()
    }

    fun removeLikedPodcast(podcast: Podcast) {
        // Runs in the scope from LifecycleScopeProvider.getScope() rather than viewModelScope, so
        // clearing this ViewModel does not cancel it through viewModelScope.
        LifecycleScopeProvider.getScope().launch {
            removeLikedCalreNor.execute(RemoveLikedPodcastAction(podcast))
        }
    }

    fun filterPodcasts(filter: String) {
        viewModelScope.launch {
            filterUseCase.execute(FilterAction(filter))
        }
    }

    fun sortPodcasts(sort: ItemComparator<Podcast>) {
        viewModelScope.launch {
            // The comparator is passed unchanged to sortUseCase.
            sortUseCase.execute(sort)
        }
    }

}
