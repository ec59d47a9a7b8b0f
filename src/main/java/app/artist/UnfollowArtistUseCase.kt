/*
 * Unfollows the payload's artist through the repository, then sends an analytics event and removes
 * the artist from the cache.
 */
package app.artist

import app.artists.ArtistRepository
import app.playlists.FilterableList
import app.usecase.UseCase
import artist.list.DeleteArtistPayload
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.Artist

class UnfollowArtistUseCase (
    private val cache: FilterableList<Artist>,
    private val repository: ArtistRepository
)  : UseCase<DeleteArtistPayload, Unit>() {
    override suspend fun execute(payload: DeleteArtistPayload) {
        val success = repository.unfollowArtist(payload.artist)
        // A false result leaves the cache and analytics untouched, so the artist stays in the
        // list.
        if (success) {
            AnalyticsManagerV1.sendArtistUnFollowed(payload.artist)
            cache.remove(payload.artist)
        }
    }
}
