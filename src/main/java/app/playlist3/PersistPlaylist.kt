/*
 * Saves the payload's playlist through the data source. Only a true answer then removes it by id
 * from IOManager storage and from the playlist store.
 */
package app.playlist3

import com.sysabex.gncplay.manager.IOManager
import app.playlist2.DeletePlaylistPayload
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistStore
import app.usecase.UseCase

class PersistPlaylist(
    private val repository: PlaylistDataSource,
    private val playlistCache: PlaylistStore
) : UseCase<DeletePlaylistPayload, Unit>() {
    override suspend fun execute(payload: DeletePlaylistPayload) {
        val isSuccess = repository.savePlaylist(payload.playlist)
        // A null or false result leaves both local copies untouched.
        if (isSuccess == true) {
            IOManager.getInstance().removePlaylistById(payload.playlist.id)
            playlistCache.removePlaylist(payload.playlist)
        }
    }
}
