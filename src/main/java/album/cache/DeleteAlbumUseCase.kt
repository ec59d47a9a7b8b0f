/*
 * Hands the given album comparator to the shared album list through setSort; that call is the only
 * effect on the list here.
 */
package album.cache

import app.playlists.FilterableList
import app.playlists.ItemComparator
import com.sysabex.model.Album
import app.usecase.UseCase

class DeleteAlbumUseCase(
    private val cache: FilterableList<Album>
)
    : UseCase<ItemComparator<Album>, Unit>()
{
    override suspend fun execute(data: ItemComparator<Album>) {

        cache.setSort(data)
    }
}
