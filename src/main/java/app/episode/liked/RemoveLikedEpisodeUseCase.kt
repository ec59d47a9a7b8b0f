/*
 * Deletes a liked episode through the repository, then drops the same object from the shared cache
 * so the two stay in step.
 */
package app.episode.liked

import app.playlist.EpisodesRepository
import app.playlists.FilterableList
import app.usecase.UseCase
import com.sysabex.model.SybeTra
import sybetra.DeleteSybeTraPayload

class RemoveLikedEpisodeUseCase(
    private val cache: FilterableList<SybeTra>, private val repository: EpisodesRepository
) : UseCase<DeleteSybeTraPayload, Unit>() {
    override suspend fun execute(payload: DeleteSybeTraPayload) {
        // A false result or an exception leaves the cached item in place.
        if (repository.removeLikedEpisode(sybeTraId = payload.sybeTra.idAsString)) {
            cache.remove(item = payload.sybeTra)
        }
    }
}
