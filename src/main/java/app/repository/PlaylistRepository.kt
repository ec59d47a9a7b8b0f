/*
 * Declares playlist operations as suspending calls, except removeFromCache, which is synchronous.
 * The operations cover follow status checks and changes, visibility and ownership checks, video
 * playlist fetches, and media updates. getVideoListResult takes a forceOffline flag and returns a
 * VideoListResult.
 */
package app.repository

import app.media3.AvailabilityState
import app.media3.RemainingMedia
import com.sysabex.model.FollowStatusValue
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia

interface PlaylistRepository {
    suspend fun isPlaylistFollowed(playlistId: String, playlistType: String): Boolean
    suspend fun getVideoListResult(playlistId: String, forceOffline: Boolean): VideoListResult
    suspend fun addMediasToPlaylist(mediaIds: List<BaseMedia>): RemainingMedia
    suspend fun getPlaylistDetail(playlistId: String): AvailabilityState
    suspend fun getVideoPlaylists(playlistType: String): List<VideoPlayList>
    /**
     * This call does not suspend, so code outside a coroutine can call it.
     */
    fun removeFromCache(playlistId: String)
    suspend fun getFollowStatus(playlistId: String): FollowStatusValue
    suspend fun isFavorite(playlistId: String): Boolean
    suspend fun isPlaylistPublic(playlistId: String): Boolean
    suspend fun isPlaylistOwner(playlistId: String, ownerId: String): Boolean
    suspend fun getVideoPlaylist(playlistId: String): VideoPlayList
    suspend fun followPlaylist(playlistId: String, playlistType: String): Boolean
    suspend fun setPlaylistPublic(playlistId: String, isPublic: Boolean): Boolean
    suspend fun updatePlaylistMedia(playlist: VideoPlayList, medias: List<BaseMedia>)
}
