/*
 * Exposes playlist data and the results of playlist actions as LiveData for the UI, delegating
 * each action to an injected use case. The playlists list is read from the shared PlaylistStore
 * flow, while create and add results are sent through single Event wrappers in playlistState and
 * status. Load, filter and sort run in viewModelScope. Create, add, delete and unfollow run in the
 * scope from LifecycleScopeProvider, and any result is written back on viewModelScope.
 */
package playlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.sysabex.gncplay.view.fragment.mymusic.mylists.PageMode
import com.sysabex.model.Playlist
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import app.playlists.LifecycleScopeProvider
import app.playlist4.PlaylistStore
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.playlist2.AddToPlaylistPayload
import app.playlist2.CreatePlaylistPayload
import app.playlist2.DefaultPlaylistScreenMode
import app.playlist2.DeletePlaylistPayload
import app.playlist2.PlaylistScreenModes
import app.sort.PlaylistSort
import app.playlist3.AddSongsToPlaylistRemote
import app.playlist3.CreatePlaylist
import app.playlist3.EvictPlaylist
import app.playlist3.PersistPlaylist
import app.playlist3.PlaylistListUseCase
import app.playlist3.SyncPlaylistUseCase
import app.playlist3.UpdatePlaylistUseCase

/**
 * Every collaborator is passed in, so the same PlaylistStore instance can be shared by this
 * ViewModel and the use cases that update it.
 */
class PlaylistViewModel(
    private val playlistCache: PlaylistStore,
    private val resourceProvider: ResourceProvider,
    private val getAllPlaylist: PlaylistListUseCase,
    private val createPlayListUseCase: CreatePlaylist,
    private val deletePlayListUseCase: PersistPlaylist,
    private val unFollowPlayListUseCase: SyncPlaylistUseCase,
    private val addToPlayListUseCase: AddSongsToPlaylistRemote,
    private val sortUseCase: UpdatePlaylistUseCase,
    private val filterUseCase: EvictPlaylist
) : ViewModel() {

    /**
     * Only createPlaylist writes this, with a success that carries the created playlist or the
     * failure as returned.
     */
    private val mutablePlaylistState = MutableLiveData<Event<Result<CreatePlaylistPayload>>>()
    val playlistState: LiveData<Event<Result<CreatePlaylistPayload>>> = mutablePlaylistState
    /**
     * Only addToPlaylist writes this.
     */
    private val mutableStatus = MutableLiveData<Event<Result<Boolean>>>()
    val status: LiveData<Event<Result<Boolean>>> = mutableStatus

    //region Immutable LiveData members


    val playlists: LiveData<List<Playlist>>
        get() = playlistCache.playlistsFlow
            .filterNotNull()
            .asLiveData()
    //endregion

    fun loadPlaylists(@PageMode pageMode: Int) {
        // The screen mode is always built with kind PLAYLIST, whatever page mode is passed in.
        viewModelScope.launch {
            val screenMode = PlaylistScreenModes.forPageMode(
                pageMode,
                PlaylistScreenModes.PlaylistKind.PLAYLIST
            )
            // The return value is ignored, so callers observe the list only through playlists.
            getAllPlaylist(screenMode)
        }
    }

    fun filterPlaylists(filter: String) {
        viewModelScope.launch {
            filterUseCase.execute(filter)
        }
    }

    fun sortPlaylists(sort: PlaylistSort) {
        viewModelScope.launch {
            sortUseCase.execute(sort)
        }
    }

    fun unFollowPlaylist(payload: DeletePlaylistPayload) {
        // This runs in the provider's scope rather than viewModelScope, so its life is not bound
        // to this ViewModel's viewModelScope.
        LifecycleScopeProvider.getScope().launch {
            unFollowPlayListUseCase.execute(payload)
        }
    }

    fun loadAllPlaylists() {
        viewModelScope.launch {
            getAllPlaylist(DefaultPlaylistScreenMode)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the provider when the ViewModel is cleared.
        resourceProvider.release()
    }

    // region Add To Playlist
    fun addToPlaylist(payload: AddToPlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            val result = addToPlayListUseCase(payload)
            // LiveData.value must be set on the main thread, and viewModelScope dispatches there.
            // If the ViewModel is already cleared, this launch does not run and the result is
            // dropped.
            viewModelScope.launch {
                mutableStatus.value = Event(result)
            }
        }
    }
    //endregion

    // region Create Playlist
    fun createPlaylist(payload: CreatePlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            val result = createPlayListUseCase(payload)
            when (result) {
                is Result.Success -> {
                    viewModelScope.launch {
                        // The original payload is returned with resultPlaylist filled in, for
                        // example a request name plus the stored playlist.
                        mutablePlaylistState.value =
                            Event(Result.Success(payload.copy(resultPlaylist = result.value)))
                    }
                }
                is Result.Failure -> {
                    viewModelScope.launch {
                        // The failure is forwarded unchanged.
                        mutablePlaylistState.value = Event(result)
                    }
                }
            }
        }
    }
    //endregion

    fun deletePlaylist(payload: DeletePlaylistPayload) {
        LifecycleScopeProvider.getScope().launch {
            deletePlayListUseCase.execute(payload)
        }
    }
}
