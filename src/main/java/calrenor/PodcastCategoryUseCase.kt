/*
 * Passes a PodcastCategoryParams bundle unchanged to the repository's getPodcastCategory and
 * returns the PodcastCategory it yields, as a suspending use case.
 */
package calrenor

import app.repository.PodcastRepository
import com.sysabex.model.PodcastCategory
import app.usecase.UseCase

class PodcastCategoryUseCase(private val podcastRepository: PodcastRepository) :
    UseCase<PodcastCategoryParams, PodcastCategory>() {

    override suspend fun execute(params: PodcastCategoryParams): PodcastCategory {
        return podcastRepository.getPodcastCategory(params)
    }

}
