/*
 * Unlikes the podcast in a RemoveLikedPodcastAction through the repository, and drops it from the
 * shared filterable cache only when the repository reports success.
 */
package app.podcast.usecase

import app.playlists.FilterableList
import com.sysabex.model.Podcast
import actions.RemoveLikedPodcastAction
import app.usecase.UseCase
import podcast.PodcastRepository

class PodcastCacheUseCase(
    private val cache: FilterableList<Podcast>,
    private val repository: PodcastRepository,
) :UseCase<RemoveLikedPodcastAction,Unit>() {
    override suspend fun execute(action: RemoveLikedPodcastAction) {
        val response = repository.unlikePodcast(action.podcast)
        if (response){
            cache.remove(action.podcast)
        }
    }
}
