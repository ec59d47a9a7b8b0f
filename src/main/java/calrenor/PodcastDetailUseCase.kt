package calrenor

import app.repository.PodcastRepository
import com.sysabex.gncplay.view.fragment.podcast.PodcastFetchParams
import com.sysabex.model.Podcast
import app.usecase.UseCase

class PodcastDetailUseCase(
    private val podcastRepository: PodcastRepository
) : UseCase<PodcastFetchParams, Podcast>() {

    /**
     * Only container and actionFrom from the params reach the repository.
     */
    override suspend fun execute(params: PodcastFetchParams): Podcast {
        return podcastRepository.getPodcastById(params.container, params.actionFrom)
    }

}
