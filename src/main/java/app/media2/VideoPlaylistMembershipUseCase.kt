package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

/**
 * Takes one video out of a video playlist on the server (PlaylistRepository.isPlaylistFollowed is
 * the "remove video from playlist" call in PlaylistRemoteRepository). Answers the server's result;
 * the detail screen lowers its video count on true.
 */
class VideoPlaylistMembershipUseCase(private val videoPlayListRepository: PlaylistRepository) :
    UseCase<VideoPlaylistMembershipUseCase.Params, Boolean>() {

    data class Params(val playlist: VideoPlayList, val videoId: String)

    override suspend fun execute(params: Params): Boolean =
        videoPlayListRepository.isPlaylistFollowed(params.playlist.id, params.videoId)
}
