/*
 * Loads one page of podcasts for a container code as a flow, serving a stored copy first when one
 * exists. The stored entry is keyed by the page's cache key plus the current user id and decoded
 * with Gson into the same ContainerResult type the repository returns. The fetched page is then
 * saved under that key.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PodcastRepository
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerResult
import com.sysabex.model.Podcast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PodcastDetailUseCase(
    private val podcastRepository: PodcastRepository,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, ContainerResult<Podcast>>() {

    // Emits the cached page first (if any), then the fresh one, and stores the fresh page in the cache.
    override fun execute(parameters: PageParams): Flow<Result<ContainerResult<Podcast>>> = flow {
        val cacheKey = parameters.cacheKey
        if (cacheKey.isNotEmpty()) {
            val cached = try {
                cacheRepository.cacheApiResponseProvider.loadResponse(cacheKey, cacheRepository.userProvider.currentUserId())
                    ?.content?.let { json ->
                        cacheRepository.gson.fromJson<ContainerResult<Podcast>>(
                            json,
                            object : TypeToken<ContainerResult<Podcast>>() {}.type
                        )
                    }
            } catch (e: Exception) {
                // Any load or parse error counts as a miss instead of ending the flow.
                null
            }
            if (cached != null) emit(Result.Success(cached))
        }

        val fresh = podcastRepository.getPodcastsPage(
            containerCode = parameters.key,
            page = parameters.page,
            limit = parameters.limit
        )
        emit(Result.Success(fresh))

        // Tests the page's list rather than the page itself, so a null page, or one whose list is
        // null or empty, is emitted but not saved.
        if (cacheKey.isNotEmpty() && !fresh?.list.isNullOrEmpty()) {
            cacheRepository.save(cacheKey, fresh)
        }
    }
}
