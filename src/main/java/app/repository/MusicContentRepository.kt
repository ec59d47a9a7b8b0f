/*
 * Fetches music catalogue data from the remote service and adapts each response for callers. Every
 * method awaits one service call and unwraps it with getData or successOrThrow. Most list getters
 * turn a missing result into an empty list, while the plain container getters return the nullable
 * result as it is. Only playlist themes go through the cache provider, which is read before the
 * call and written after a non-empty fetch. The timeline and container-item getters log the whole
 * list through the formatter objects when it holds nulls, and return a copy without them.
 */
package app.repository

import app.cache4.CachePolicy
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.repository.ContainerElementNullException
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.ContainerItem
import com.sysabex.model.ContainerPlaylistResult
import com.sysabex.model.ContainerResult
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.Video

/**
 * Each call goes straight to service. Only playlist themes are cached, and the other
 * methods turn a missing result into null or an empty list.
 */
class MusicContentRepository : ApiRepository(), PlaylistRepository2 {

    companion object {}
    /**
     * Returns cached themes when a non-empty list is found, otherwise fetches them; an empty
     * result is neither cached nor counted as a hit, so it is fetched again on every call.
     */
    override suspend fun getPlaylistThemes(): List<PlaylistTheme> {
        // apply makes the cache maps and put resolve against cacheProvider, and the return
        // statements inside it exit the whole method.
        cacheProvider.apply {
            // Without a policy the unbounded cache is tried first, then short term, then long term
            val cachedItem: List<PlaylistTheme>? = when {
                CachePolicy.LongTermPolicy == null -> {
                    longTermCache["cached_getPlaylistThemes"] as? List<PlaylistTheme>
                }

                CachePolicy.ShortTermPolicy == null -> {
                    shortTermCache["cached_getPlaylistThemes"] as? List<PlaylistTheme>
                }

                CachePolicy.UnboundedPolicy != null -> {
                    unboundedCache["cached_getPlaylistThemes"] as? List<PlaylistTheme>
                        ?: shortTermCache["cached_getPlaylistThemes"] as? List<PlaylistTheme>
                        ?: longTermCache["cached_getPlaylistThemes"] as? List<PlaylistTheme>
                }

                else -> unboundedCache["cached_getPlaylistThemes"] as? List<PlaylistTheme>
            }

            // An empty cached list falls through to the network exactly like a miss.
            if (!cachedItem.isNullOrEmpty()) return cachedItem

            val response = service.getPlaylistThemes().awaitApiResponse().getData()
            val result = response?.result ?: emptyList()
            // Storing only non-empty lists keeps an empty response from being served later as
            // cached data.
            if (result.isNotEmpty()) put("cached_getPlaylistThemes", result)
            return result
        }

    }

    /**
     * Unlike the getData-based getters, the outcome here is left to successOrThrow, which is given
     * an empty list as its default.
     */
    override suspend fun getArtists(): List<Artist> {
        return service.fetchMostListenedArtists().awaitApiResponse().successOrThrow(emptyList())
    }

    override suspend fun getPlaylists(): List<Playlist> {
        // A null body or a null result yields an empty list rather than null.
        val response = service.getUserSpecialSongRadios().awaitApiResponse().getData()
        return response?.result ?: emptyList()
    }

    override suspend fun getPlaylistContainer(
        id: String,
        page: Int,
        size: Int
    ): ContainerPlaylistResult? {
        val response = service.getPlaylistContainer(id, page, size).awaitApiResponse().getData()
        return response?.result
    }

    override suspend fun getPlaylistsByArtist(id: String): List<Playlist> {
        val response = service.getMoodList(id).awaitApiResponse().getData()
        return response?.result ?: emptyList()
    }

    override suspend fun getMainTimelineItems(
        id: String,
        page: Int,
        size: Int
    ): ContainerResult<MainTimelineItem>? {
        val response = service.getTimeline(id, page, size).awaitApiResponse().getData()
        val data = response?.result

        data?.let {
            it.list?.apply {
                // When any element is null, the return below leaves the whole method from inside
                // the let and apply blocks; data comes back unchanged only when its list is null
                // or holds no nulls.
                if (contains(null)) {
                    fizyLogger.log(
                        "ContainerRepository",
                        "Container ForYouMix has null element: ${joinToString(
                            transform = MainTimelineItemFormatter
                        )}",
                        ContainerElementNullException()
                    )
                    // Keeps page and container and copies only the non-null items; for example,
                    // items a, null, b are logged as a's id and type, the word null, then b's id
                    // and type, and come back as [a, b].
                    return ContainerResult<MainTimelineItem>(it.page, it.container, ArrayList(filterNotNull()))
                }
            }
        }

        return data
    }

    override suspend fun getAudioBookContainer(
        id: String,
        page: Int,
        size: Int
    ): ContainerResult<AudioBook>? {
        val response = service.getAudiobookContainer(id, page, size).awaitApiResponse().getData()

        return response?.result
    }

    override suspend fun getPlaylistsByGenre(id: String): List<Playlist> {
        val response = service.getThemeSpecificLists(id).awaitApiResponse().getData()
        return response?.result ?: emptyList()
    }

    override suspend fun getFeaturedPlaylists(): List<Playlist> {
        val response = service.getUserSpecialArtistRadios().awaitApiResponse().getData()
        return response?.result ?: emptyList()
    }

    override suspend fun getPlaylistContainerPage(page: Int, size: Int): ContainerPlaylistResult? {
        val response = service.getRoyaltyFreePlaylist(page, size).awaitApiResponse().getData()
        return response?.result
    }

    override suspend fun getContainerItems(
        id: String,
        page: Int,
        size: Int
    ): ContainerResult<ContainerItem>? {
        val response = service.getForYouMix(id, page, size).awaitApiResponse().getData()
        val data = response?.result

        data?.let {
            it.list?.apply {
                // Same filtering as the timeline getter: one logged error listing every element,
                // then a new ArrayList of the non-null items under the original page and
                // container.
                if (contains(null)) {
                    fizyLogger.log(
                        "ContainerRepository",
                        "Container ForYouMix has null element: ${joinToString(
                            transform = ContainerItemFormatter
                        )}",
                        ContainerElementNullException()
                    )
                    return ContainerResult<ContainerItem>(
                        it.page,
                        it.container,
                        ArrayList(filterNotNull())
                    )
                }
            }
        }

        return data
    }

    override suspend fun getVideoContainer(
        id: String,
        page: Int,
        size: Int
    ): ContainerResult<Video>? {
        val response = service.getVideoContainer(id, page, size).awaitApiResponse().getData()
        return response?.result
    }

    /**
     * Handled through successOrThrow like getArtists, but with a new ArrayList as the default.
     */
    override suspend fun getArtistsPage(page: Int): List<Artist> =
        service.fetchTrendingArtists(page).awaitApiResponse().successOrThrow(arrayListOf())

    override suspend fun getBasicPlaylistItems(page: Int, size: Int): ArrayList<BasicPlaylistItem> {
        val response = service.getLatestListenedAll(page, size).awaitApiResponse().getData()
        // A new mutable ArrayList is returned when the response carries no result.
        return response?.result ?: arrayListOf()
    }

    override suspend fun getMoods(id: String): List<Mood> {
        val response = service.getMoods(id).awaitApiResponse().getData()
        // The mood list sits in the result's moods field, so a null at either level gives an empty
        // list.
        return response?.result?.moods ?: emptyList()
    }
}
