/*
 * Declares suspend podcast operations: lookup by id, episodes, paged container lists, categories
 * and a category query, follow, favourite, download and delete state, and adding episodes or
 * media. It is only a contract, so each call must run inside a coroutine.
 */
package app.repository

import com.sysabex.model.ContainerResult
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.PodcastCategory
import com.sysabex.model.PodcastCategoryInfo
import com.sysabex.model.SearchMenuPodcastCategory
import com.sysabex.model.base.BaseMedia
import calrenor.PodcastCategoryParams

interface PodcastRepository {
    /**
     * Ids are Long here and in getPodcastEpisodes, but String in the state queries, so callers
     * convert per method.
     */
    suspend fun getPodcastById(
        id: Long,
        forceOffline: Boolean
    ): Podcast?

    suspend fun removePodcastFromFavorites(id: String): Boolean

    suspend fun deletePodcast(id: String): Boolean

    suspend fun isPodcastFavorite(id: String): Boolean

    suspend fun isPodcastFollowed(id: String): Boolean

    suspend fun followPodcast(id: String): Boolean

    suspend fun isPodcastDownloaded(id: String): Boolean

    /**
     * Returns a nullable PodcastEpisodeResult, so callers must handle null as well as its
     * errorCode.
     */
    suspend fun getPodcastEpisodes(
        id: Long,
        forceOffline: Boolean
    ): PodcastEpisodeResult?

    suspend fun getPodcastsPage(
        containerCode: String,
        page: Int,
        limit: Int
    ): ContainerResult<Podcast>

    /**
     * Both add methods return nothing, so callers get no success flag.
     */
    suspend fun addEpisodeToPodcast(key: Podcast, episode: EpisodeWrapper)

    suspend fun addPodcastMedia(key: Podcast, baseMedia: BaseMedia)

    suspend fun getSearchMenuPodcastCategories(): List<SearchMenuPodcastCategory>

    suspend fun getPodcastCategories(): List<PodcastCategoryInfo>

    suspend fun getPodcastCategory(
        params: PodcastCategoryParams
    ): PodcastCategory
}
