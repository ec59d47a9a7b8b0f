/*
 * Fetches one video playlist by passing the id wrapped in Params to the repository's
 * getVideoPlaylist and returning that VideoPlayList directly.
 */
package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

class VideoPlaylistUseCase(
    private val videoPlayListRepository: PlaylistRepository
) : UseCase<VideoPlaylistUseCase.Params, VideoPlayList>() {

    data class Params(val playlistId: String)
    override suspend fun execute(parameter: Params): VideoPlayList {

        return videoPlayListRepository.getVideoPlaylist(parameter.playlistId)
    }
}
