/*
 * Unlikes the payload's album in the music library; only when unlikeAlbum returns true does it
 * call IOManager's removeAlbumSong with the album id and remove the album from the shared list.
 */
package album.cache

import app.album2.DeleteAlbumPayload
import com.sysabex.gncplay.manager.IOManager
import app.playlists.FilterableList
import com.sysabex.model.Album
import music.library.MusicLibrary
import app.usecase.UseCase

class SaveAlbumUseCase(
    private val cache: FilterableList<Album>,
    private val repository: MusicLibrary
)
    : UseCase<DeleteAlbumPayload, Unit>()
{
    override suspend fun execute(data: DeleteAlbumPayload) {
        val album = data.album
        val isUnliked = repository.unlikeAlbum(album)
        if(isUnliked) {
            IOManager.getInstance().removeAlbumSong(album.id, null)
            cache.remove(album)
        }
    }
}
