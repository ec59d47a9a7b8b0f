/*
 * Passes the given album filter straight to the shared filterable album list's setFilter when
 * executed.
 */
package album.cache

import app.playlists.FilterableList
import app.playlists.ItemFilter
import com.sysabex.model.Album
import app.usecase.UseCase

class CacheAlbumUseCase(
    private val cache: FilterableList<Album>
)
    : UseCase<ItemFilter<Album>, Unit>()
{
    override suspend fun execute(data: ItemFilter<Album>) {
        cache.setFilter(data)
    }
}
