package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.Song

/**
 * The catalog's songs for a comma-separated ISRC list (music recognition reports ISRCs);
 * SongRepository.getPlaylistSongs is the "song/isrc" call in SongApi.
 */
class SongListUseCase(
    private val songRepository: SongRepository,
) : UseCase<String, ArrayList<Song>>() {

    override suspend fun execute(params: String): ArrayList<Song> =
        songRepository.getPlaylistSongs(params)
}
