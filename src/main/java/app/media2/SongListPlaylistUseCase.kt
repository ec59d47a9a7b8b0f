package app.media2

import app.playlist4.PlaylistDataSource
import app.usecase.UseCase
import com.sysabex.model.Playlist

/**
 * A playlist's details by its id (the home's university competition list, the timeline's shuffle list, a
 * recommended list). A playlist the server does not know fails the use case.
 */
class SongListPlaylistUseCase(
    private val playlistRepository: PlaylistDataSource
) : UseCase<PlaylistInfoParams, Playlist>() {

    override suspend fun execute(params: PlaylistInfoParams): Playlist =
        playlistRepository.getPlaylist(params.playListId)
            ?: throw NoSuchElementException("playlist ${params.playListId} not found")
}
