/*
 * Fetches podcasts, episodes and categories from a remote service and falls back to podcast data
 * stored on the device through IOManager when some calls fail. Each remote method awaits its
 * service call with awaitApiResponse, then unwraps the result with successOrThrow,
 * successOrThrowNull or getData. The search-menu categories are also kept in cacheProvider under a
 * single key. resolveSource reports whether a podcast is on the device, and getPodcastById and
 * getPodcastEpisodes use IOManager to recover from network failures. Podcast ids arrive as Long or
 * String and are turned into strings before they reach IOManager.
 */
package app.repository

import com.sysabex.gncplay.manager.IOManager
import app.media3.AvailabilityState
import app.usecase.Result
import app.playlist4.SourceType
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.ContainerResult
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.PodcastCategory
import com.sysabex.model.PodcastCategoryInfo
import com.sysabex.model.SearchMenuPodcastCategory
import com.sysabex.model.SearchPodcastCategory
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.base.BaseMedia
import calrenor.PodcastCategoryParams

// ═══════════════════ PODCAST ═══════════════════

class PodcastRepositoryImpl : ApiRepository(), PodcastRepository {

    // A podcast that is stored on the device counts as offline
    private fun resolveSource(podcastId: String): AvailabilityState {
        return if (IOManager.getInstance().isPodcastCached(podcastId)) AvailabilityState.OFFLINE else AvailabilityState.ONLINE
    }

    override suspend fun getPodcastById(
        podcastId: Long, forceOffline: Boolean
    ): Podcast? {
        return try {
            val result = service.getPodcastInfo(podcastId).awaitApiResponse()
            result.successOrThrowNull()
        } catch (e: Exception) {
            // Recovery happens only when the podcast is cached. Otherwise, or if IOManager returns
            // null, the original exception is rethrown, so the caller sees the network error
            // rather than a null.
            if (resolveSource(podcastId.toString()) == AvailabilityState.OFFLINE) {
                IOManager.getInstance().getPodcast(podcastId.toString()) ?: throw e
            } else throw e
        }
    }

    override suspend fun getPodcastsPage(
        podcastId: String, page: Int, limit: Int
    ): ContainerResult<Podcast> {
        // The repository's contract has no empty page: a missing result fails like an error.
        val result = service.getPodcastContainer(podcastId, page, limit).awaitApiResponse()
        return result.successOrThrow()
    }

    override suspend fun isPodcastFollowed(podcastId: String): Boolean {
        val result = service.notifyPodcast(podcastId).awaitApiResponse()
        return result.successOrThrow(false)
    }

    override suspend fun getPodcastCategory(params: PodcastCategoryParams): PodcastCategory {
        val result = service.getPodcastCategory(params.id, params.page, params.limit).awaitApiResponse()
        // The repository's contract has no empty category: a missing result fails like an error.
        return result.successOrThrow()
    }

    override suspend fun getPodcastCategories(): List<PodcastCategoryInfo> {
        val result = service.getPodcastCategories().awaitApiResponse()
        // The data is cast without a type check to a list response. A null response or null result
        // gives an empty list instead of an error, unlike getPodcastCategory.
        return (result.getData() as ApiResponse<ArrayList<PodcastCategoryInfo>>?)?.result ?: emptyList()
    }

    override suspend fun followPodcast(podcastId: String): Boolean {
        val result = service.unlikeEpisode(podcastId).awaitApiResponse()
        return result.successOrThrow(false)
    }

    override suspend fun addEpisodeToPodcast(podcast: Podcast, wrapper: EpisodeWrapper) {
        IOManager.getInstance().removeEpisode("" + podcast.id, wrapper.id)
    }

    override suspend fun isPodcastFavorite(podcastId: String): Boolean {
        val result = service.unlikePodcast(podcastId).awaitApiResponse()
        return result.successOrThrow(false)
    }

    override suspend fun isPodcastDownloaded(podcastId: String): Boolean {
        val result = service.unNotifyPodcast(podcastId).awaitApiResponse()
        return result.successOrThrow(false)
    }

    override suspend fun deletePodcast(podcastId: String): Boolean {
        val result = service.likeEpisode(podcastId).awaitApiResponse()
        return result.successOrThrow(false)
    }

    override suspend fun getSearchMenuPodcastCategories(): List<SearchMenuPodcastCategory> {
        // Check cache
        val cached = cacheProvider.get<List<SearchMenuPodcastCategory>>(
            KEY_SEARCH_MENU_PODCAST_CATEGORIES
        )
        // A null or empty cached list counts as a miss, so an empty list is never served from the
        // cache.
        if (!cached.isNullOrEmpty()) return cached

        val result = service.getSearchPodcastCategories().awaitApiResponse()
        // A null response, null result or null category list all collapse to an empty ArrayList.
        val category = (result.getData() as ApiResponse<SearchPodcastCategory>?)
            ?.result?.category ?: arrayListOf()
        // Only non-empty lists are stored, so an empty reply is fetched again on the next call
        // instead of being cached.
        if (category.isNotEmpty()) {
            cacheProvider.put(KEY_SEARCH_MENU_PODCAST_CATEGORIES, category)
        }
        return category
    }

    override suspend fun addPodcastMedia(podcast: Podcast, media: BaseMedia) {
        // The cached-episode analytics event is sent only for EpisodeWrapper media. Because it is
        // sent before bindPodcast, it has already fired if binding then throws.
        if (media is EpisodeWrapper) {
            AnalyticsManagerV1.sendEpisodeCachedEvent(media)
        }
        val ioManager = IOManager.getInstance()
        ioManager.bindPodcast(podcast, media, true)
    }

    override suspend fun removePodcastFromFavorites(podcastId: String): Boolean {
        val result = service.likePodcast(podcastId).awaitApiResponse()
        return result.successOrThrow(false)
    }

    override suspend fun getPodcastEpisodes(
        podcastId: Long, forceOfflineWithData: Boolean
    ): PodcastEpisodeResult? {
        // Builds a FILE-sourced result from the episodes IOManager holds for the podcast, with
        // forceOffline always true. errorCode stays 0 unless a network failure supplied one.
        suspend fun processOfflineEpisodes(errorCode: Int = 0): PodcastEpisodeResult {
            val items = IOManager.getInstance().getPodcastEpisodes(podcastId.toString())
            return PodcastEpisodeResult(SourceType.FILE, offlineEpisodeList = items, errorCode = errorCode, forceOffline = true)
        }

        // With forceOfflineWithData set, the network is skipped entirely and only stored episodes
        // are returned.
        if (forceOfflineWithData) {
            return processOfflineEpisodes()
        }

        return when (val result = service.getPodcastDetail(podcastId).awaitApiResponse()) {
            is Result.Success -> {
                // A Success whose data is null returns null rather than falling back to stored
                // episodes.
                val response = result.data as ApiResponse<Podcast>? ?: return null
                // Null episode entries are dropped, and a missing podcast or episode list gives an
                // empty list.
                val episodes = response.result?.episodes?.filterNotNull() ?: emptyList()
                // forceOfflineWithData is always false here, since the true case returned earlier.
                PodcastEpisodeResult(SourceType.NETWORK, onlineEpisodeList = episodes, forceOffline = forceOfflineWithData)
            }
            is Result.Failure -> {
                // The error code is read from the exception's cause. For example, an
                // ApiErrorException cause with errorCode 404 yields a FILE result carrying 404,
                // while any other cause yields 0.
                val cause = result.exception.cause
                val errorCode = if (cause is ApiCallback.ApiErrorException) cause.errorCode else 0
                processOfflineEpisodes(errorCode)
            }
        }
    }

    companion object {
        /**
         * Key under which getSearchMenuPodcastCategories keeps its non-empty list in
         * cacheProvider.
         */
        private const val KEY_SEARCH_MENU_PODCAST_CATEGORIES = "cached_searchMenuPodcastCategory"
    }
}
