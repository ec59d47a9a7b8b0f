/*
 * Passes the given playlist videos to the repository's add call and returns its Boolean result
 * unchanged.
 */
package app.playlist5

import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlaylistVideos
import app.usecase.UseCase

class PlaylistVideosCheckUseCase(private val repository: VideoListRepository): UseCase<VideoPlaylistVideos, Boolean>() {
    override suspend fun execute(videos: VideoPlaylistVideos): Boolean {
        return repository.addVideosToVideoPlayList(videos)
    }
}
