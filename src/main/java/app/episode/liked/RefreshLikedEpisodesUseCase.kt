/*
 * Reloads the liked episodes from the repository and replaces the shared cache's items with the
 * result, reordered by pinToFront using the isLikedEpisodes predicate.
 */
package app.episode.liked

import app.extensions.isLikedEpisodes
import app.playlist.EpisodesRepository
import app.playlist3.pinToFront
import app.playlists.FilterableList
import app.usecase.UseCase
import com.sysabex.model.SybeTra

class RefreshLikedEpisodesUseCase(
    private val cache: FilterableList<SybeTra>,
    private val repository: EpisodesRepository
) : UseCase<Boolean, Unit>() {
    /**
     * The Boolean parameter is the force flag, passed on unchanged to fetchLikedEpisodes.
     */
    override suspend fun execute(parameters: Boolean) = refresh(parameters)

    suspend fun refresh(force: Boolean) {
        try {
            // setItems runs only after both the fetch and pinToFront have returned.
            cache.setItems(pinToFront(
                repository.fetchLikedEpisodes(force = force), listOf(SybeTra::isLikedEpisodes)
            ))
        } catch (ex: Exception) {
            // Any failure leaves the cache as it was and reaches the caller
            throw ex
        }
    }
}
