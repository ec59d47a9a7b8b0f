package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

/**
 * Unfollows (unlikes) a video playlist: the video twin of [PlaylistSaveUseCase]
 * (PlaylistRepository.isPlaylistPublic is the "video playlist unfollow" call in
 * PlaylistRemoteRepository). Answers the server's result; the detail screen lowers the like count
 * on true.
 */
class VideoPlaylistSaveUseCase(private val videoPlayListRepository: PlaylistRepository) :
    UseCase<VideoPlaylistSaveUseCase.VideoPlaylistParams, Boolean>() {

    data class VideoPlaylistParams(val playlist: VideoPlayList)

    override suspend fun execute(params: VideoPlaylistParams): Boolean =
        videoPlayListRepository.isPlaylistPublic(params.playlist.id)
}
