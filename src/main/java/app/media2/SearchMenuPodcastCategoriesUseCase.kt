package app.media2

import app.repository.PodcastRepository
import app.usecase.UseCase
import com.sysabex.model.SearchMenuPodcastCategory

/**
 * The podcast categories of the search menu, as the repository gives them (it keeps its own cache).
 * Takes no parameters: callers pass [Unit].
 */
class SearchMenuPodcastCategoriesUseCase(private val podcastRepository: PodcastRepository) :
    UseCase<Unit, List<SearchMenuPodcastCategory>>() {

    override suspend fun execute(params: Unit): List<SearchMenuPodcastCategory> {
        return podcastRepository.getSearchMenuPodcastCategories()
    }
}
