/*
 * Passes the given playlist videos to the repository's update call and returns its success flag,
 * with no checks of its own.
 */
package app.playlist5

import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlaylistVideos

class DeleteVideosUseCase(private val videoListRepository: VideoListRepository) : UseCase<VideoPlaylistVideos, Boolean>() {

    override suspend fun execute(videos: VideoPlaylistVideos): Boolean {
        return videoListRepository.updateVideoPlayListSongs(videos)
    }
}
