/*
 * Fetches pages of the hot albums container from the API. Every constructor argument goes
 * unchanged to FizyApiCaller, which supplies the service and the awaiting of responses, while this
 * class fills the AlbumPageSource paging interface with a single call.
 */
package app.media2

import app.cache4.CacheManager
import app.core.MessageCallback
import app.logging.Logger
import app.repository.CacheKeyProvider
import app.repository.FizyApiCaller
import com.sysabex.api.ApiService
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.ContainerAlbumsResult

/**
 * The hot albums container, page by page.
 */
class HotAlbumsFetcher(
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
), AlbumPageSource {

    /**
     * Page and limit go unchanged to getHotAlbums, and the awaited response is unwrapped by
     * successOrThrowNull, so callers must handle a null page.
     */
    override suspend fun fetchAlbumsPage(page: Int, limit: Int): ContainerAlbumsResult? =
        awaitFizyResponse(getService().getHotAlbums(page, limit)).successOrThrowNull()
}
