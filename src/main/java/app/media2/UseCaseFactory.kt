/*
 * Builds data-source objects that share one set of dependencies: API service, message callback,
 * resources, cache manager, logger, page limit and cache key provider. Each create method
 * constructs a new instance on every call, so callers that need shared state must keep the
 * returned object. Only createUserUseCase takes an extra argument.
 */
package app.media2

import app.user.UserProvider
import app.cache4.CacheManager
import app.cache4.CacheStore
import app.core.MessageCallback
import app.logging.Logger
import app.repository.CacheKeyProvider
import com.sysabex.api.ApiService
import com.sysabex.gncplay.util.ResourceProvider

class UseCaseFactory(
    private val apiService: ApiService,
    private val toastPresenter: MessageCallback,
    private val resourceProvider: ResourceProvider,
    private val cacheProvider: CacheManager,
    val persistentCache: CacheStore,
    private val fizyLogger: Logger,
    private val pageLimit: Int,
    private val cacheKeyProvider: CacheKeyProvider,
) {
    /**
     * Returns a HotAlbumsFetcher typed as AlbumPageSource.
     */
    fun createPlaylistUseCase(): AlbumPageSource {
        return HotAlbumsFetcher(
            apiService,
            toastPresenter,
            resourceProvider,
            cacheProvider,
            fizyLogger,
            pageLimit,
            cacheKeyProvider,
        )
    }

    /**
     * Built with the same seven arguments, in the same order, as the other builders.
     */
    fun createContainerUseCase(): MediaListService {
        return MediaListServiceImpl(
            apiService,
            toastPresenter,
            resourceProvider,
            cacheProvider,
            fizyLogger,
            pageLimit,
            cacheKeyProvider,
        )
    }

    /**
     * Here the declared type and the built class are both UserApiClient.
     */
    fun createSearchUseCase(): UserApiClient {
        return UserApiClient(
            apiService,
            toastPresenter,
            resourceProvider,
            cacheProvider,
            fizyLogger,
            pageLimit,
            cacheKeyProvider,
        )
    }

    /**
     * Returns PodcastContentRepository under the PodcastDataSource type.
     */
    fun createEpisodeUseCase(): PodcastDataSource {
        return PodcastContentRepository(
            apiService,
            toastPresenter,
            resourceProvider,
            cacheProvider,
            fizyLogger,
            pageLimit,
            cacheKeyProvider,
        )
    }

    /**
     * The caller's userProvider is placed before the shared arguments; the order must match
     * SegmentationRepository's constructor.
     */
    fun createUserUseCase(userProvider: UserProvider): HistoryProvider {
        return SegmentationRepository(
            userProvider,
            apiService,
            toastPresenter,
            resourceProvider,
            cacheProvider,
            fizyLogger,
            pageLimit,
            cacheKeyProvider,
        )
    }


}
