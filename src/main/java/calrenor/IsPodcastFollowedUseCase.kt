/*
 * Wraps the repository's isPodcastFollowed call as a suspending use case that turns a container id
 * into a Boolean.
 */
package calrenor

import app.repository.PodcastRepository
import app.usecase.UseCase

class IsPodcastFollowedUseCase(
    private val podcastRepository: PodcastRepository
) : UseCase<String, Boolean>() {

    override suspend fun execute(containerId: String): Boolean {
        return podcastRepository.isPodcastFollowed(containerId)
    }

}
