package app.media2

import app.cache4.CacheManager
import app.core.MessageCallback
import app.logging.Logger
import app.repository.CacheKeyProvider
import app.repository.FizyApiCaller
import com.sysabex.api.ApiService
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.ContainerPlaylistResult
import com.sysabex.model.Radio
import com.sysabex.model.RadioListModel

/**
 * [MediaListService] over the API (errors are shown through the toast presenter like the other
 * FizyApiCaller sources).
 */
class MediaListServiceImpl(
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
), MediaListService {

    override suspend fun fetchMostPopularPlaylists(page: Int, limit: Int): ContainerPlaylistResult? =
        awaitFizyResponse(getService().getMostPopularPlaylists(page, limit)).successOrThrowNull()

    /**
     * The radio stations endpoint is not paged: the whole list comes back whatever page is asked.
     */
    override suspend fun fetchRadios(page: Int, limit: Int): List<Radio> =
        awaitFizyResponse(getService().getRadioStations()).successOrThrow(RadioListModel()).radioList.orEmpty()
}
