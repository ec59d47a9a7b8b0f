/*
 * Builds PlaylistViewModel by hand for ViewModelProvider, wiring one repository and one
 * PlaylistStore into every use case that needs them. The string provider is made once per factory,
 * while each create call makes a fresh store and repository.
 */
package playlist.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.playlists.ContextStrings
import app.playlist4.PlaylistRepositoryImpl
import app.playlist4.PlaylistStore
import app.playlist3.AddSongsToPlaylistRemote
import app.playlist3.CreatePlaylist
import app.playlist3.EvictPlaylist
import app.playlist3.PersistPlaylist
import app.playlist3.PlaylistListUseCase
import app.playlist3.SyncPlaylistUseCase
import app.playlist3.UpdatePlaylistUseCase

class PlaylistViewModelFactory(context: Context) : ViewModelProvider.Factory {

    /**
     * Built once from the given context and shared by every ViewModel this factory creates.
     */
    private val resourceProvider = ContextStrings(context = context)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new store is made for each create, so all of one ViewModel's use cases share it, but
        // separate ViewModels do not.
        val cacheStore = PlaylistStore()
        val playlistRepository = PlaylistRepositoryImpl(
            resourceProvider = resourceProvider)
        // modelClass is not consulted, and every call returns a PlaylistViewModel. The sort and
        // filter use cases receive the store itself as their repository.
        return PlaylistViewModel(
            playlistCache = cacheStore,
            resourceProvider = resourceProvider,
            getAllPlaylist = PlaylistListUseCase(
                repository = playlistRepository,
                playlistCache = cacheStore,
            ),
            createPlayListUseCase = CreatePlaylist(
                repository = playlistRepository,
                playlistCache = cacheStore,
            ),
            deletePlayListUseCase = PersistPlaylist(
                repository = playlistRepository,
                playlistCache = cacheStore,
            ),
            unFollowPlayListUseCase = SyncPlaylistUseCase(
                repository = playlistRepository,
                playlistCache = cacheStore,
            ),
            addToPlayListUseCase = AddSongsToPlaylistRemote(
                repository = playlistRepository,
            ),
            sortUseCase = UpdatePlaylistUseCase(
                repository = cacheStore,
            ),
            filterUseCase = EvictPlaylist(
                repository = cacheStore,
            ),
        ) as T
    }
}
