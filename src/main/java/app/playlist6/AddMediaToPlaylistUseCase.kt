/*
 * Removes one media item from a playlist through the repository, picking the repository call by
 * whether the playlist is of the liked-songs type. Only after the repository reports success does
 * it dispatch a profile-playlists update and tell IOManager to drop the song, so a failed removal
 * changes neither.
 */
package app.playlist6

import com.sysabex.gncplay.manager.IOManager
import app.repository.PlaylistMediaRepository
import app.usecase.UseCase
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.ServiceAction.UpdateProfilePlaylistsAction
import com.sysabex.model.Playlist
import app.extensions.isLikedSongsType

class AddMediaToPlaylistUseCase(
    private val playlistRepository: PlaylistMediaRepository,
    private val listener: ActionDispatcher?
) : UseCase<AddMediaToPlaylistUseCase.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        // Liked-songs playlists use removePlaylistItem and every other playlist uses
        // removeMediaFromPlaylist, both keyed by playlist id and media id.
        val isSuccess: Boolean = if (params.playlist.isLikedSongsType()) {
            playlistRepository.removePlaylistItem(params.playlist.id, params.mediaId)
        } else {
            playlistRepository.removeMediaFromPlaylist(params.playlist.id, params.mediaId)
        }
        if(isSuccess) {
            // When the listener is null the dispatch is skipped, but IOManager is still updated.
            listener?.dispatch(UpdateProfilePlaylistsAction)
            IOManager.getInstance().removeSongFromPlaylist(params.playlist.id, params.mediaId)
        }
        return isSuccess
    }

    data class Params(val playlist: Playlist, val mediaId : String)
}
