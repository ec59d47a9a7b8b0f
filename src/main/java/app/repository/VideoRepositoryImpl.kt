/*
 * Implements the video calls on ApiRepository's getService2(), suspending on each request through
 * awaitApiResponse. The Boolean calls return false when getData() gives null or has a null result.
 * getVideoInfo returns null in that case.
 */
package app.repository

import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.model.UpdateVideoInMyPlayList
import com.sysabex.model.Video
import app.playlists.awaitApiResponse
import java.util.ArrayList

class VideoRepositoryImpl : ApiRepository(), VideoRepository {

    override suspend fun updateVideoInPlaylist(request: UpdateVideoInMyPlayList): Boolean {
        return getService2().updateVideoInMyPlayList(request)
            .awaitApiResponse().getData()?.result ?: false
    }

    override suspend fun getArtistVideos(
        artistId: String,
        page: Int,
        pageSize: Int,
        sort: String
    ): ArrayList<Video> {
        // Unlike the other calls here, this one has no null fallback and returns the value from
        // successOrThrow directly.
        return getService2().getArtistVideos(artistId, page, pageSize, sort)
            .awaitApiResponse().successOrThrow()
    }

    override suspend fun getVideoInfo(videoId: String): Video? {
        return getService2().getVideoInfo(videoId)
            .awaitApiResponse().getData()?.result
    }

    override suspend fun isVideoInMyPlaylist(videoId: String): Boolean {
        return getService2().isVideoAvailableInMyPlaylist(videoId)
            .awaitApiResponse().getData()?.result ?: false
    }
}
