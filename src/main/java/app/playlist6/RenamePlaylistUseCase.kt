/*
 * Passes the playlist id and new name to the repository's addToPlaylist and returns its Boolean.
 * Only a true result dispatches UpdateProfilePlaylistsAction, through a dispatcher that cannot be
 * null.
 */
package app.playlist6

import app.repository.PlaylistMediaRepository
import app.usecase.UseCase
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.ServiceAction.UpdateProfilePlaylistsAction

class RenamePlaylistUseCase(
    private val playlistRepository: PlaylistMediaRepository,
    private val broadcastSender: ActionDispatcher
) : UseCase<RenamePlaylistUseCase.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean {
        val isSuccess = playlistRepository.addToPlaylist(params.playlistId, params.playlistNewName)
        // With no braces, only the dispatch depends on success, and the return runs in both cases.
        if (isSuccess)
            broadcastSender.dispatch(UpdateProfilePlaylistsAction)
        return isSuccess
    }

    data class Params(val playlistId: String, val playlistNewName: String)
}
