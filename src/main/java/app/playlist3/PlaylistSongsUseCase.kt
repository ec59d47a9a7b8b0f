package app.playlist3

import app.playlist4.PlaylistDataSource
import com.sysabex.model.PlaylistSongs
import app.usecase.UseCase

class PlaylistSongsUseCase(
    private val songListRepository: PlaylistDataSource,
) : UseCase<PlaylistSongs, Boolean>() {
    /**
     * Passes the repository's result back; no answer (null) counts as false.
     */
    override suspend fun execute(input: PlaylistSongs) =
        songListRepository.addSongsToPlaylist2(input) == true
}
