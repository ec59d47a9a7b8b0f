/*
 * Looks up one playlist by its id through the media repository and passes the repository's
 * nullable result back unchanged.
 */
package app.media2

import app.repository.PlaylistMediaRepository
import com.sysabex.model.Playlist
import app.usecase.UseCase

class PlaylistUseCase(
    private val playListRepository: PlaylistMediaRepository
) : UseCase<PlaylistUseCase.Params, Playlist?>() {

    data class Params(val playlistId: String)

    override suspend fun execute(params: Params): Playlist? {
        return playListRepository.getPlaylistById(params.playlistId)
    }
}
