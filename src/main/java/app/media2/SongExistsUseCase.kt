package app.media2

import app.repository.SongRepository
import app.usecase.UseCase

/**
 * True when the song (by id) is in one of the user's playlists.
 */
class SongExistsUseCase(private val songRepository: SongRepository) : UseCase<String, Boolean>() {
    override suspend fun execute(params: String): Boolean = songRepository.isSongInMyPlaylist(params)
}
