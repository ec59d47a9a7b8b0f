/*
 * A view model that turns screen requests into calls on injected use cases and reports outcomes
 * through LiveData. Loading, filtering and sorting run in viewModelScope. Unfollow, delete, add
 * and create run in the scope returned by LifecycleScopeProvider.getScope(). Add and create then
 * hop back into viewModelScope to set their LiveData, wrapped in Event. Playlists to show come
 * from the shared cache's itemsFlow, not from any use case's return value.
 */
package app.playlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.playlist2.AddToVideoPlaylistPayload
import app.playlist2.CreateVideoPlaylistPayload
import app.playlist2.DefaultPlaylistScreenMode
import app.playlist2.DeleteVideoPlaylistPayload
import app.playlist2.PlaylistScreenModes
import app.playlist5.AddVideoUseCase
import app.playlist5.CreatePlaylistWithVideosUseCase
import app.playlist5.DeletePlaylistCacheUseCase
import app.playlist5.DeletePlaylistUseCase
import app.playlist5.GetPlaylistsUseCase
import app.playlist5.RemoveFromCacheUseCase
import app.playlist5.RemovePlaylistFromCacheUseCase
import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.playlists.LifecycleScopeProvider
import app.playlists.PlayListFilter
import com.sysabex.gncplay.view.fragment.mymusic.mylists.PageMode
import com.sysabex.model.VideoPlayList
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.sysabex.gncplay.base.arch.Event
import app.usecase.Result
import com.sysabex.gncplay.util.ResourceProvider

class VideoPlaylistViewModel(
    private val cache: FilterableList<VideoPlayList>,
    private val resourceProvider: ResourceProvider,
    private val getAllVideoPlaylist: GetPlaylistsUseCase,
    private val createVideoPlaylistUseCase: CreatePlaylistWithVideosUseCase,
    private val deleteVideoPlaylistUseCase: DeletePlaylistUseCase,
    private val unFollowVideoPlayListUseCase: DeletePlaylistCacheUseCase,
    private val addVideosToPlaylistUseCase: AddVideoUseCase,
    private val filterUseCase: RemovePlaylistFromCacheUseCase,
    private val sortUseCase: RemoveFromCacheUseCase
) : ViewModel() {

    /**
     * Carries the create outcome: on success, a copy of the request payload with resultPlaylist
     * set to the created playlist; on failure, the Failure unchanged.
     */
    private val mutablePlaylists = MutableLiveData<Event<Result<CreateVideoPlaylistPayload>>>()
    val playlists: LiveData<Event<Result<CreateVideoPlaylistPayload>>> = mutablePlaylists

    /**
     * Carries the outcome of adding videos, as returned by the use case.
     */
    private val mutableResult = MutableLiveData<Event<Result<Boolean>>>()
    val result: LiveData<Event<Result<Boolean>>> = mutableResult

    /**
     * The page mode and VIDEO_PLAYLIST kind become a screen mode. The invoke result is ignored
     * here; observers read playlists through getCachedPlaylists.
     */
    fun loadPagedPlaylists(@PageMode sPageMode: Int) {
        viewModelScope.launch {
            getAllVideoPlaylist.invoke(
                PlaylistScreenModes.forPageMode(sPageMode, PlaylistScreenModes.PlaylistKind.VIDEO_PLAYLIST)
            )
        }
    }

    /**
     * Each call builds a new LiveData. Null emissions are dropped, so observers only ever get a
     * list.
     */
    fun getCachedPlaylists() = cache.itemsFlow.filterNotNull().asLiveData()

    /**
     * The raw text is wrapped in a PlayListFilter before being handed to the use case.
     */
    fun filterPlaylists(filter: String) {
        viewModelScope.launch {
            filterUseCase.execute(PlayListFilter(filter))
        }
    }

    fun sortPlaylists(sort: ItemComparator<VideoPlayList>) {
        viewModelScope.launch {
            sortUseCase.execute(sort)
        }
    }

    /**
     * This work runs outside viewModelScope, so clearing this view model does not cancel it.
     */
    fun unfollowPlaylist(payload: DeleteVideoPlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            unFollowVideoPlayListUseCase.execute(payload)
        }
    }

    /**
     * Same as loadPagedPlaylists, but always with DefaultPlaylistScreenMode.
     */
    fun loadAllPlaylists() {
        viewModelScope.launch {
            getAllVideoPlaylist.invoke(
                DefaultPlaylistScreenMode
            )
        }
    }

    fun addVideosToPlaylist(payload: AddToVideoPlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            val result = addVideosToPlaylistUseCase.invoke(payload)
            // LiveData is updated back on the view model's own scope
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, where setting value is allowed. If
                // the view model was already cleared, this launch never runs and the result is
                // dropped.
                mutableResult.value = Event(result)
            }
        }
    }

    fun createPlaylist(payload: CreateVideoPlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            when (val result = createVideoPlaylistUseCase.invoke(payload)) {
                is Result.Success -> viewModelScope.launch {
                    // The payload is copied rather than mutated, so the caller's instance keeps
                    // its original resultPlaylist.
                    mutablePlaylists.value = Event(
                        Result.Success(
                            payload.copy(resultPlaylist = result.data)
                        ))
                }
                is Result.Failure -> {
                    viewModelScope.launch {
                        mutablePlaylists.value = Event(result)
                    }
                }
            }
        }
    }

    /**
     * Nothing is posted back on completion; no LiveData here reports the outcome of a delete.
     */
    fun deletePlaylist(payload: DeleteVideoPlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            deleteVideoPlaylistUseCase.execute(payload)
        }
    }

    /**
     * Releases the same resource provider that the factory shares with the repository.
     */
    override fun onCleared() {
        super.onCleared()
        resourceProvider.release()
    }
}
