/*
 * Backs the artist list screen: the list comes from the shared FilterableList's itemsFlow, with
 * nulls dropped, as LiveData. Refresh, filter and sort requests each launch a use case in
 * viewModelScope, so they are cancelled when the view model is cleared. Clearing also releases the
 * resource provider.
 */
package app.artists2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.artist.CacheArtistsUseCase
import app.artist.RefreshArtistsUseCase
import app.artist.RemoveArtistUseCase
import app.artist.UnfollowArtistUseCase
import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.playlists.LifecycleScopeProvider
import artist.list.ArtistNameFilter
import artist.list.DeleteArtistPayload
import com.sysabex.model.Artist
import com.sysabex.gncplay.util.ResourceProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ArtistViewModel(private val cache: FilterableList<Artist>, private val resourceProvider: ResourceProvider, private val getArtistsUseCase: RefreshArtistsUseCase, private val removeArtistUseCase: UnfollowArtistUseCase, private val sortUseCase: RemoveArtistUseCase, private val filterUseCase: CacheArtistsUseCase) : ViewModel() {
    override fun onCleared() {
        super.onCleared()
        resourceProvider.release()
    }

    /**
     * The call's result is ignored; callers watch getArtists() for any change.
     */
    fun loadArtists() {
        viewModelScope.launch {
            getArtistsUseCase.invoke(Unit)
        }
    }

    /**
     * Each call builds a new LiveData, and its observers get nothing until the cache emits a
     * non-null list.
     */
    fun getArtists(): LiveData<List<Artist>> = cache.itemsFlow.filterNotNull().asLiveData()

    fun removeArtist(artist: Artist) {
        // Runs outside the view model scope so the removal is not cancelled with the screen.
        LifecycleScopeProvider.getScope().launch {
            removeArtistUseCase.invoke(DeleteArtistPayload(artist))
        }
    }

    fun setFilter(filter: String) {
        viewModelScope.launch {
            filterUseCase.execute(ArtistNameFilter(filter))
        }
    }

    fun setSortOrder(sort: ItemComparator<Artist>) {
        viewModelScope.launch {
            sortUseCase.execute(sort)
        }
    }
}
