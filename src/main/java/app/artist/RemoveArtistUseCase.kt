/*
 * Passes the given comparator to the filterable artist list's setSort, changing its order; no
 * items are added or removed.
 */
package app.artist

import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.usecase.UseCase
import com.sysabex.model.Artist

class RemoveArtistUseCase (
    private val repository: FilterableList<Artist>
): UseCase<ItemComparator<Artist>, Unit>() {
    override suspend fun execute(comparator: ItemComparator<Artist>) {
        repository.setSort(comparator)
    }
}
