/*
 * Sends joinedIds to the repository's renamePlaylist as the new name and, when that returns true,
 * passes listIds to IOManager.sortPlaylist.
 */
package app.playlist6

import com.sysabex.gncplay.manager.IOManager
import app.repository.PlaylistMediaRepository
import app.usecase.UseCase
import com.sysabex.model.Playlist

class RemoveMediasFromPlaylistUseCase(
    private val playlistRepository: PlaylistMediaRepository
) : UseCase<RemoveMediasFromPlaylistUseCase.Params, Unit>() {
    /**
     * The result is Unit, so the caller cannot tell whether the repository call succeeded.
     */
    override suspend fun execute(params: Params) {
        if (playlistRepository.renamePlaylist(
                id = params.playlist.id,
                newName = params.joinedIds
            )
        ) {
            IOManager.getInstance().sortPlaylist(params.playlist.id, params.listIds)
        }
    }

    /**
     * Nothing here checks that joinedIds is built from listIds.
     */
    data class Params(val playlist: Playlist, val listIds: List<String>, val joinedIds: String)
}
