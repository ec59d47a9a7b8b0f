package app.videoplaylist

import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.VideoPlaylistVideos
import com.sysabex.model.base.BaseMedia
import java.io.File

/**
 * The user's video playlists on the backend (VideoPlaylistRepository): create, update, delete or
 * unfollow a list, add or update its videos, and read lists and videos.
 */
interface VideoListRepository {
    suspend fun unfollowVideoPlayList(list: VideoPlayList): Boolean
    suspend fun createVideoPlaylist2(name: String, isPublic: Boolean, response: ArrayList<BaseMedia>?): VideoPlayList?
    suspend fun createVideoPlaylistWithImage(file: File?, name: String, description: String, isPublic: Boolean): VideoPlayList?
    suspend fun getCachedVideoList2(id: String): List<Video>
    suspend fun getVideoPlaylists(isPublic: Boolean): ArrayList<VideoPlayList>
    suspend fun updateVideoPlayList2(id: String, file: File?, name: String, description: String, isPublic: Boolean): VideoPlayList?
    suspend fun removeVideoPlaylist2(list: VideoPlayList): Boolean
    suspend fun addVideoToPlaylist2(playlistId: String?, videoId: String?): Boolean
    suspend fun addVideosToVideoPlayList(videos: VideoPlaylistVideos): Boolean
    suspend fun getVideosFromVideoList2(id: String): List<Video>
    suspend fun updateVideoPlayListSongs2(videos: VideoPlaylistVideos): Boolean
    suspend fun deleteVideoPlaylistImage2(id: String): Boolean
}
