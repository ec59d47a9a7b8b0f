/*
 * Produces podcast categories as a flow that can serve a stored copy before the repository result.
 * The stored entry is looked up by the page's cache key together with the current user id, then
 * decoded with Gson into a typed list. The fetched list is written back under the same key
 * afterwards.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PodcastRepository
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.PodcastCategoryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PodcastCategoriesUseCase(
    private val podcastRepository: PodcastRepository,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, List<PodcastCategoryInfo>>() {

    // Emits the cached list first (if any), then the fresh one, and stores the fresh list in the cache.
    override fun execute(parameters: PageParams): Flow<Result<List<PodcastCategoryInfo>>> = flow {
        val cacheKey = parameters.cacheKey
        // An empty cache key turns off both the cache read and the later write, so collectors get
        // only the fetched list.
        if (cacheKey.isNotEmpty()) {
            val cached = try {
                cacheRepository.cacheApiResponseProvider.loadResponse(cacheKey, cacheRepository.userProvider.currentUserId())
                    ?.content?.let { content ->
                        cacheRepository.gson
                            .fromJson<List<PodcastCategoryInfo>>(
                                content,
                                object : TypeToken<List<PodcastCategoryInfo>>() {}.type
                            )
                    }
            } catch (e: Exception) {
                // A failed load or JSON decode counts as a cache miss, so the fetch below still
                // runs.
                null
            }
            if (cached != null) emit(Result.Success(cached))
        }

        val fresh = podcastRepository.getPodcastCategories()
        emit(Result.Success(fresh))

        // A null or empty fetched list is still emitted to collectors but is not saved.
        if (cacheKey.isNotEmpty() && !fresh.isNullOrEmpty()) {
            cacheRepository.save(cacheKey, fresh)
        }
    }
}
