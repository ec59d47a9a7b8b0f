/*
 * Deletes a playlist through the repository. Only on a true result does it remove the playlist
 * from local storage by id and from the shared playlist cache.
 */
package app.playlist5

import com.sysabex.gncplay.manager.IOManager
import app.playlist2.DeleteVideoPlaylistPayload
import app.playlists.FilterableList
import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlayList

class DeletePlaylistUseCase(private val repository: VideoListRepository, private val playlistCache: FilterableList<VideoPlayList>) :
    UseCase<DeleteVideoPlaylistPayload, Unit>() {

    override suspend fun execute(payload: DeleteVideoPlaylistPayload) {
        // Local removal runs after the remote delete, so a failed delete keeps the playlist
        // locally and nothing is thrown.
        repository.removeVideoPlaylist(payload.playlist)
            .takeIf { deleted ->
                deleted
            }
            ?.let {
                IOManager.getInstance()
                    .removePlaylistById(payload.playlist.id)
                playlistCache.remove(payload.playlist)
            }
    }
}
