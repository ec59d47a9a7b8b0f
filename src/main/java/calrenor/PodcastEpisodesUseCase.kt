package calrenor

import app.repository.PodcastEpisodeResult
import app.repository.PodcastRepository
import com.sysabex.gncplay.view.fragment.podcast.PodcastFetchParams
import app.usecase.UseCase

class PodcastEpisodesUseCase(
    private val podcastRepository: PodcastRepository
) : UseCase<PodcastFetchParams, PodcastEpisodeResult>() {

    /**
     * Only container and actionFrom from the params reach the repository.
     */
    override suspend fun execute(params: PodcastFetchParams): PodcastEpisodeResult {
        return podcastRepository.getPodcastEpisodes(params.container, params.actionFrom)
    }

}
