/*
 * Serves episode playlists and saved episodes from the app's API. List requests ask for page 1
 * with Int.MAX_VALUE as the page size. Only the playlist list is kept between calls.
 */
package app.playlist

import app.dratadex.toWrapper
import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow
import com.sysabex.model.Episode
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.SybeTra
import com.sysabex.model.api.RetrofitAPI

/**
 * EpisodesRepository on the app's API (as ArtistRepositoryImpl and podcast.PodcastRepository):
 * the whole list in one page, the server's Boolean for a removal.
 */
class EpisodesRepositoryImpl : EpisodesRepository {
    /**
     * Null until the first fetch, and again after a confirmed playlist removal.
     */
    private var lists: List<SybeTra>? = null

    override suspend fun fetchLikedEpisodes(force: Boolean): List<SybeTra> {
        // The cached list is returned only when force is false. An empty cached list still counts
        // as cached.
        lists?.let { if (!force) return it }
        val response = RetrofitAPI.getInstance().service
            .getEpisodePlaylists(1, Int.MAX_VALUE)
            .awaitApiResponse()
        // Whatever successOrThrow returns becomes the new cache.
        return response.successOrThrow(arrayListOf<SybeTra>()).also { lists = it }
    }

    override suspend fun fetchSavedEpisodes(): List<EpisodeWrapper> = RetrofitAPI.getInstance().service
        .getLikedEpisodes(1, Int.MAX_VALUE)
        .awaitApiResponse()
        .successOrThrow(arrayListOf<Episode>())
        .map { it.toWrapper(it.podcast) }

    /**
     * Saved episodes are not cached, so there is nothing to clear here.
     */
    override suspend fun removeSavedEpisode(episodeId: String): Boolean = RetrofitAPI.getInstance().service
        .unlikeEpisode(episodeId)
        .awaitApiResponse()
        .successOrThrow(false)

    override suspend fun removeLikedEpisode(sybeTraId: String): Boolean {
        val response = RetrofitAPI.getInstance().service
            .removeEpisodePlaylist(sybeTraId)
            .awaitApiResponse()
        // The cache is cleared only on true, so the next fetchLikedEpisodes asks the server again.
        return response.successOrThrow(false).also { if (it) lists = null }
    }

    override suspend fun checkEpisode(episodeId: String): Boolean = RetrofitAPI.getInstance().service
        .isEpisodeAvailableInMyPlaylist(episodeId)
        .awaitApiResponse()
        .successOrThrow(false)
}
