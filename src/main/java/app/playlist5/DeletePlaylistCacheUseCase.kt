/*
 * Unfollows a playlist through the repository. Only when that call returns true does it drop the
 * playlist from local storage by id and from the shared playlist cache.
 */
package app.playlist5

import com.sysabex.gncplay.manager.IOManager
import app.playlist2.DeleteVideoPlaylistPayload
import app.playlists.FilterableList
import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlayList

class DeletePlaylistCacheUseCase(private val repository: VideoListRepository, private val playlistCache: FilterableList<VideoPlayList>) :
    UseCase<DeleteVideoPlaylistPayload, Unit>() {

    override suspend fun execute(payload: DeleteVideoPlaylistPayload) {
        // A false result leaves local storage and the cache untouched and raises no error.
        repository.unfollowVideoPlayList(payload.playlist)
            .takeIf { deleted ->
                deleted
            }
            ?.let {
                IOManager.getInstance().removePlaylistById(payload.playlist.id)
                playlistCache.remove(payload.playlist)
            }
    }
}
