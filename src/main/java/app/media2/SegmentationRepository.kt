/*
 * Returns recent searches from the cache manager when present. Otherwise it fetches segmentation
 * data from the API, caches it under the provider's key and returns it.
 */
package app.media2

import app.user.UserProvider
import app.cache4.CacheManager
import com.sysabex.gncplay.util.ResourceProvider
import app.core.MessageCallback
import app.logging.Logger
import app.repository.CacheKeyProvider
import app.repository.FizyApiCaller
import com.sysabex.api.ApiService
import com.sysabex.api.successOrThrow

class SegmentationRepository(
    private val userProvider: UserProvider,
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
), HistoryProvider {

    override suspend fun getRecentSearches(): List<String> {
        // The key is read once, so the lookup and the later put use the same key.
        val key = cacheKeyProvider.cacheKey

        cacheProvider.get<List<String>>(key)?.let {
            return it
        }

        val response = awaitFizyResponse(getService().getSegmentation())

        // successOrThrow is given emptyList() as its default value, and the result is turned into
        // a List with toList() before it is cached.
        val list = response.successOrThrow(emptyList()).toList()

        // An empty list is stored as well. Because the check above skips only null, a cached empty
        // list is returned later without a new API call.
        cacheProvider.put(key, list)

        return list
    }

}
