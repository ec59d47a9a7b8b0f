/*
 * Declares suspending video calls: a playlist membership check and update, nullable single-video
 * info, and a paged, sorted list of an artist's videos.
 */
package app.repository

import com.sysabex.model.UpdateVideoInMyPlayList
import com.sysabex.model.Video
import java.util.ArrayList

interface VideoRepository {
    suspend fun updateVideoInPlaylist(request: UpdateVideoInMyPlayList): Boolean
    suspend fun getArtistVideos(artistId: String, limit: Int, page: Int, sort: String): ArrayList<Video>
    suspend fun getVideoInfo(videoId: String): Video?
    suspend fun isVideoInMyPlaylist(videoId: String): Boolean
}
