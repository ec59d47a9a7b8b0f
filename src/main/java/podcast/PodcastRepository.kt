/*
 * Fetches the user's liked podcasts and unlikes a podcast through the shared RetrofitAPI service.
 * Each call suspends in awaitApiResponse and is unwrapped by successOrThrow, with ArrayList() or
 * false as its other argument.
 */
package podcast

import com.sysabex.api.successOrThrow
import com.sysabex.model.Podcast
import com.sysabex.model.api.RetrofitAPI
import app.playlists.awaitApiResponse

class PodcastRepository {
    suspend fun getLikedPodcasts(): List<Podcast> {
        val userLibraryAPI = RetrofitAPI.getInstance().service
        val res = userLibraryAPI.getLikedPodcasts(1, Integer.MAX_VALUE).awaitApiResponse()

        return res.successOrThrow(ArrayList())
    }

    suspend fun unlikePodcast(podcast: Podcast): Boolean {
        val userLibraryAPI = com.sysabex.model.api.RetrofitAPI.getInstance().service

        // The numeric podcast id is sent as a string.
        val res = userLibraryAPI.unlikePodcast(podcast.id.toString()).awaitApiResponse()

        return res.successOrThrow(false)
    }
}
