/*
 * Passes the given filter to the filterable artist list through setFilter, keeping no state of its
 * own.
 */
package app.artist

import app.playlists.FilterableList
import app.playlists.ItemFilter
import app.usecase.UseCase
import com.sysabex.model.Artist

class CacheArtistsUseCase (
    private val repository: FilterableList<Artist>
): UseCase<ItemFilter<Artist>, Unit>() {
    override suspend fun execute(itemFilter: ItemFilter<Artist>) {
        repository.setFilter(itemFilter)
    }
}
