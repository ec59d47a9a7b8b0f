/*
 * Streams one page of podcasts with its paging info. It emits a cached pair stored under the
 * caller's cache key first, then the data source's pair, and caches that pair when it has items.
 * An empty cache key skips all cache access.
 */
package app.podcast

import app.cache4.CacheStore
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Page
import com.sysabex.model.Podcast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.repository.PagedParams
import app.media2.PodcastDataSource
import app.usecase.FlowUseCase
import app.usecase.Result

class PodcastPageUseCase(
    private val podcastRepository: PodcastDataSource,
    private val cacheRepository: CacheStore
) : FlowUseCase<PagedParams, Pair<List<Podcast>, Page?>>() {

    /**
     * Keeps the full Pair generic type so Gson can rebuild the cached podcasts and page.
     */
    private class PodcastPageType : TypeToken<Pair<List<Podcast>, Page?>>()

    override fun execute(parameters: PagedParams): Flow<Result<Pair<List<Podcast>, Page?>>> {
        return flow {
            // Emit the cached page first, then the fresh one, and cache the fresh one when it has items
            if (parameters.cacheKey.isNotEmpty()) {
                val pair =
                    cacheRepository.load<Pair<List<Podcast>, Page?>>(parameters.cacheKey, PodcastPageType().type)
                // Gson can leave first null despite its non-null type, so a cached pair with no
                // list is not emitted.
                if (pair?.first != null) {
                    emit(Result.Success(pair))
                }
            }
            // Unlike episodes, no key is passed; only page and limit choose the data. A failure
            // here ends the flow before any cache write.
            val result = podcastRepository.getPodcasts(parameters.page, parameters.limit)
            emit(Result.Success(result))
            if (parameters.cacheKey.isNotEmpty()) {
                // Empty pages never overwrite the cache.
                if (result.first.isNotEmpty()) {
                    cacheRepository.save(parameters.cacheKey, result)
                }
            }
        }
    }
}
