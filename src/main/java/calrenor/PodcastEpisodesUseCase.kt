package calrenor

import app.repository.PodcastEpisodeResult
import app.repository.PodcastRepository
import com.sysabex.gncplay.view.fragment.podcast.PodcastFetchParams
import app.usecase.UseCase

class PodcastEpisodesUseCase(
    private val podcastRepository: PodcastRepository
) : UseCase<PodcastFetchParams, PodcastEpisodeResult?>() {

    /**
     * Only podcastId and forceOffline from the params reach the repository; null when not found.
     */
    override suspend fun execute(params: PodcastFetchParams): PodcastEpisodeResult? {
        return podcastRepository.getPodcastEpisodes(params.podcastId, params.forceOffline)
    }

}
