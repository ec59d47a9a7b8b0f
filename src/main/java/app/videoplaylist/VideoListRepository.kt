/*
 * Declares the video-playlist operations as suspend functions, so each one must be called from a
 * coroutine. Unfollow, remove, add, update-videos and image deletion answer a Boolean; the create
 * and update calls answer a VideoPlayList that may be null; the reads answer lists of Video or
 * VideoPlayList.
 */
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
    /**
     * The initial media list is nullable here, while the create with an image below takes a
     * nullable File and a description instead.
     */
    suspend fun createVideoPlaylist(name: String, isPublic: Boolean, response: ArrayList<BaseMedia>?): VideoPlayList?
    suspend fun createVideoPlaylistWithImage(file: File?, name: String, description: String, isPublic: Boolean): VideoPlayList?
    suspend fun getCachedVideoList(id: String): List<Video>
    suspend fun getVideoPlaylists(isPublic: Boolean): ArrayList<VideoPlayList>
    suspend fun updateVideoPlayList(id: String, file: File?, name: String, description: String, isPublic: Boolean): VideoPlayList?
    suspend fun removeVideoPlaylist(list: VideoPlayList): Boolean
    suspend fun addVideoToPlaylist(playlistId: String?, videoId: String?): Boolean
    suspend fun addVideosToVideoPlayList(videos: VideoPlaylistVideos): Boolean
    suspend fun getVideosFromVideoList(id: String): List<Video>
    suspend fun updateVideoPlayListSongs(videos: VideoPlaylistVideos): Boolean
    suspend fun deleteVideoPlaylistImage(id: String): Boolean
}
