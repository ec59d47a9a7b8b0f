package calrenor

import app.repository.PodcastRepository
import com.sysabex.gncplay.view.fragment.podcast.PodcastFetchParams
import com.sysabex.model.Podcast
import app.usecase.UseCase

class PodcastDetailUseCase(
    private val podcastRepository: PodcastRepository
) : UseCase<PodcastFetchParams, Podcast?>() {

    /**
     * Only podcastId and forceOffline from the params reach the repository; null when not found.
     */
    override suspend fun execute(params: PodcastFetchParams): Podcast? {
        return podcastRepository.getPodcastById(params.podcastId, params.forceOffline)
    }

}
