/*
 * Reloads the liked podcasts from the repository into the cache, and clears the cache when loading
 * throws.
 */
package app.podcast.usecase

import app.playlists.FilterableList
import com.sysabex.model.Podcast
import app.usecase.UseCase
import podcast.PodcastRepository
import kotlin.coroutines.cancellation.CancellationException

class PodcastSyncUseCase(
    private val cache: FilterableList<Podcast>,
    private val repository: PodcastRepository,
):UseCase<Unit,Unit>() {
    override suspend fun execute(input: Unit) {
        try {
            val response = repository.getLikedPodcasts()
            cache.setItems(response)
        }catch (e:CancellationException){
            throw e
        }catch (e:Exception){
            cache.setItems(emptyList())
        }
    }
}
