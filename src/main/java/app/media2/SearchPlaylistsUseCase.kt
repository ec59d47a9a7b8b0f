/*
 * Forwards the string parameter to the repository's getVideoPlaylists and returns its list of
 * video playlists as is.
 */
package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

class SearchPlaylistsUseCase(
    private var videoPlayListRepository: PlaylistRepository
) : UseCase<String, List<VideoPlayList>>() {
    override suspend fun execute(parameter: String): List<VideoPlayList> {

        return videoPlayListRepository.getVideoPlaylists(parameter)
    }
}
