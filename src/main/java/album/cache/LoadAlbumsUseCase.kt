/*
 * Fetches liked albums from the music library, then passes them to the shared album list's
 * setItems, so the list is updated only after the fetch returns.
 */
package album.cache

import app.playlists.FilterableList
import com.sysabex.model.Album
import music.library.MusicLibrary
import app.usecase.UseCase

class LoadAlbumsUseCase(
    private val cache: FilterableList<Album>,
    private val repository: MusicLibrary
)
    : UseCase<Unit, Unit>()
{
    override suspend fun execute(data: Unit) {
        val albums = repository.getLikedAlbums()
        cache.setItems(albums)
    }
}
