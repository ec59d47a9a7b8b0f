/*
 * Deletes a playlist through the data source and, only when that call returns true, also removes
 * it from IOManager and from the local cache.
 */
package app.playlist3

import com.sysabex.gncplay.manager.IOManager
import app.playlist2.DeletePlaylistPayload
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistStore
import app.usecase.UseCase

class SyncPlaylistUseCase(
    private val repository: PlaylistDataSource,
    private val playlistCache: PlaylistStore,
) : UseCase<DeletePlaylistPayload, Unit>() {

    override suspend fun execute(input: DeletePlaylistPayload) {
        val playlist = input.playlist
        // A false or null result leaves IOManager and the cache untouched.
        if (repository.deletePlaylist(playlist) == true) {
            IOManager.getInstance().removePlaylistById(playlist.id)
            playlistCache.removePlaylist(playlist)
        }
    }
}
