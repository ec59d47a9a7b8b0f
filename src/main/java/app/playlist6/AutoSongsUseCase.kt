/*
 * Returns an album's songs, choosing the source by the params' cached flag.
 */
package app.playlist6

import api.params.GetAlbumParams
import auto.AutoMediaRepository
import com.sysabex.model.Song
import music.library.MusicLibrary
import app.usecase.UseCase

class AutoSongsUseCase(
    private val autoRepository: AutoMediaRepository,
    private val albumRepository: MusicLibrary
) : UseCase<GetAlbumParams, List<Song>>() {

    override suspend fun execute(params: GetAlbumParams): List<Song> {
        // Cached requests read from the music library and others from the auto repository, both by
        // the same album id.
        return if (params.cached) {
            albumRepository.getCachedAlbumSongs(params.albumId)
        } else {
            autoRepository.getAlbumSongs(params.albumId)
        }
    }
}
