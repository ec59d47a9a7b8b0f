/*
 * Loads liked songs from the auto repository, honouring the params' cached flag.
 */
package app.playlist6

import api.params.GetLikedSongsParams
import auto.AutoMediaRepository
import com.sysabex.model.Song
import app.usecase.UseCase

class AutoSongsFetchUseCase(
    private val autoRepository: AutoMediaRepository,
) : UseCase<GetLikedSongsParams, List<Song>>() {

    override suspend fun execute(params: GetLikedSongsParams): List<Song> {
        val result = autoRepository.loadLikedSongs(params.cached)
        // A null result gives an empty list; otherwise only the pair's second element is returned.
        return result?.second ?: emptyList()
    }
}
