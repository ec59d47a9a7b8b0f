/*
 * Picks a random song by the first artist the autocomplete search finds for a query, and returns
 * it together with all of that artist's songs. Each failing step (no search result, no artist, no
 * songs) returns an empty Song with an empty list.
 */
package app.playlist6

import androidx.compose.runtime.internal.StabilityInferred
import api.params.GetAutoSearchParams
import auto.AutoMediaRepository
import com.sysabex.model.Song
import kotlin.random.Random
import app.usecase.UseCase

@StabilityInferred(parameters = 0)
class ArtistSongsUseCase(
    private val autoRepository: AutoMediaRepository
) : UseCase<GetAutoSearchParams, Pair<Song, List<Song>>>() {

    override suspend fun execute(params: GetAutoSearchParams): Pair<Song, List<Song>> {
        val fastSearchAutoComplete =
            autoRepository.searchAutoComplete(params.query)
                ?: return Pair(Song(), emptyList())

        val artist = fastSearchAutoComplete.artists?.firstOrNull()
            ?: return Pair(Song(), emptyList())

        val artistSongs = autoRepository.getArtistSongs(artist.id)
        if (artistSongs.isEmpty()) return Pair(Song(), emptyList())

        // The bound of nextInt is exclusive, so the index stays inside the list. The empty check
        // above keeps the bound positive.
        val randomSong = artistSongs[Random.nextInt(artistSongs.size)]

        return Pair(randomSong, artistSongs)
    }
}
