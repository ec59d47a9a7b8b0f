/*
 * Streams one page of episodes for a key. It emits a cached copy stored under the caller's cache
 * key, then the data source's result, and saves that result back to the cache. An empty cache key
 * turns off both the cache read and the cache write.
 */
package app.podcast

import app.cache4.CacheStore
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerResult
import com.sysabex.model.Episode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.repository.PagedParams
import app.media2.PodcastDataSource
import app.usecase.FlowUseCase
import app.usecase.Result

class EpisodeListUseCase(
    private val podcastRepository: PodcastDataSource,
    private val cacheRepository: CacheStore
) : FlowUseCase<PagedParams, ContainerResult<Episode>?>() {

    /**
     * Subclassing TypeToken keeps the full generic type, so Gson can rebuild the nested Episode
     * container from the cache.
     */
    private class EpisodeListType : TypeToken<ContainerResult<Episode>?>()

    override fun execute(parameters: PagedParams): Flow<Result<ContainerResult<Episode>?>> {
        return flow {
            // Emit the cached list first, then the fresh one, and cache the fresh one when it has items
            if (parameters.cacheKey.isNotEmpty()) {
                val result =
                    cacheRepository.load<ContainerResult<Episode>?>(parameters.cacheKey, EpisodeListType().type)
                // A missing entry emits nothing, so collectors see one or two Success values.
                if (result != null) {
                    emit(Result.Success(result))
                }
            }
            // This runs after the cached emission. If it throws, the flow fails and the cache is
            // not written.
            val result = podcastRepository.getEpisodes(parameters.key, parameters.page, parameters.limit)
            emit(Result.Success(result))
            if (parameters.cacheKey.isNotEmpty()) {
                // A null result or an empty list leaves the earlier cache entry in place.
                if (result?.list?.isNotEmpty() == true) {
                    cacheRepository.save(parameters.cacheKey, result)
                }
            }
        }
    }
}
