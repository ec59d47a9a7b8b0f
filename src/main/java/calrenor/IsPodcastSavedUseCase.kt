/*
 * Wraps the repository's removePodcastFromFavorites call as a suspending use case that turns a
 * container id into a Boolean result.
 */
package calrenor

import app.repository.PodcastRepository
import app.usecase.UseCase

class IsPodcastSavedUseCase(
    private val podcastRepository: PodcastRepository
) : UseCase<String, Boolean>() {

    override suspend fun execute(containerId: String): Boolean {
        return podcastRepository.removePodcastFromFavorites(containerId)
    }

}
