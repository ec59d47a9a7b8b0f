/*
 * Passes a playlist id and a new name string to the playlist repository and returns the Boolean
 * result it reports.
 */
package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase

class PlaylistRenameUseCase(private val videoPlayListRepository: PlaylistRepository) :
    UseCase<PlaylistRenameUseCase.Params, Boolean>() {

    override suspend fun execute(params: Params): Boolean =
        videoPlayListRepository.followPlaylist(params.playlistId, params.playlistNewName)

    data class Params(
        val playlistId: String,
        val playlistNewName: String
    )
}
