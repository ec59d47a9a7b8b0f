/*
 * Fetches podcast data through the shared API caller, passing every constructor value on to the
 * base class. It provides discovery podcasts as a list paired with their paging info, and the
 * episodes of one container. Both methods await their service call through awaitFizyResponse.
 */
package app.media2

import app.cache4.CacheManager
import com.sysabex.gncplay.util.ResourceProvider
import app.core.MessageCallback
import app.logging.Logger
import app.repository.CacheKeyProvider
import app.repository.FizyApiCaller
import com.sysabex.api.ApiService
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.model.ContainerResult
import com.sysabex.model.Episode
import com.sysabex.model.Page
import com.sysabex.model.Podcast
import com.sysabex.model.api.ApiResponse

class PodcastContentRepository(
    apiService: ApiService,
    toastPresenter: MessageCallback,
    resourceProvider: ResourceProvider,
    cacheProvider: CacheManager,
    fizyLogger: Logger,
    retryCount: Int,
    cacheKeyProvider: CacheKeyProvider
) : FizyApiCaller(
    apiService = apiService,
    toastPresenter = toastPresenter,
    resourceProvider = resourceProvider,
    cacheProvider = cacheProvider,
    fizyLogger = fizyLogger,
    retryCount = retryCount,
    cacheKeyProvider = cacheKeyProvider
),
PodcastDataSource {

    /**
     * The page and limit are passed to the service unchanged; no range check is made here.
     */
    override suspend fun getPodcasts(page: Int, limit: Int): Pair<List<Podcast>, Page> {
        val response = awaitFizyResponse(getService().getDiscoveryPodcasts(page, limit))
        val data: ApiResponse<List<Podcast>>? = response.getData()
        // A response without data yields an empty list and an empty page instead of failing.
        return Pair(data?.result ?: emptyList(), data?.page ?: Page())
    }

    override suspend fun getEpisodes(
        containerId: String,
        page: Int,
        limit: Int
    ): ContainerResult<Episode> {
        // Unlike getPodcasts, this builds no empty fallback. The container result is whatever
        // successOrThrow gives for the awaited response.
        return awaitFizyResponse(
            getService().getEpisodeContainer(containerId, page, limit)
        ).successOrThrow()
    }

}
