/*
 * Looks up the first song matched by the autocomplete search for a query and loads its full
 * details. It returns those details with the songs of that song's artist. A missing search result,
 * song or detail returns an empty Song and an empty list.
 */
package app.playlist6

import androidx.compose.runtime.internal.StabilityInferred
import api.params.GetAutoSearchParams
import app.repository.SongRepository
import auto.AutoMediaRepository
import com.sysabex.model.Song
import app.usecase.UseCase

@StabilityInferred(parameters = 0)
class TopSongsByArtistUseCase(
    private val autoRepository: AutoMediaRepository,
    private val songRepository: SongRepository
) : UseCase<GetAutoSearchParams, Pair<Song, List<Song>>>() {

    override suspend fun execute(params: GetAutoSearchParams): Pair<Song, List<Song>> {
        val fastSearchAutoComplete =
            autoRepository.searchAutoComplete(params.query)
                ?: return Pair(Song(), emptyList())

        val song = fastSearchAutoComplete.songs?.firstOrNull()
            ?: return Pair(Song(), emptyList())

        val songDetail = songRepository.getSong(song.id)
            ?: return Pair(Song(), emptyList())
        // The artist id comes from the detailed song, not from the search hit. An empty artist
        // list is returned as it is.
        val artistSong = autoRepository.getArtistSongs(songDetail.artist.id)
        return Pair(songDetail, artistSong)
    }
}
