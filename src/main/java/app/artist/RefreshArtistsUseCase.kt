/*
 * Reloads the cached artist list with the repository's liked artists, replacing all of the cache's
 * items at once.
 */
package app.artist

import app.artists.ArtistRepository
import app.playlists.FilterableList
import app.usecase.UseCase
import com.sysabex.model.Artist
import kotlin.coroutines.cancellation.CancellationException

class RefreshArtistsUseCase(
    private val cache: FilterableList<Artist>,
    private val repository: ArtistRepository
): UseCase<Unit, Unit>() {
    override suspend fun execute(input: Unit) {
        try {
            cache.setItems(repository.getLikedArtists())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure empties the cache before rethrowing, so it does not hold the old
            // list.
            cache.setItems(emptyList())
            throw e
        }
    }
}
