/*
 * Sets the given comparator as the sort order of the shared playlist list; no item is removed
 * here.
 */
package app.playlist5

import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

class RemoveFromCacheUseCase(private val repository: FilterableList<VideoPlayList>) : UseCase<ItemComparator<VideoPlayList>, Unit>() {

    override suspend fun execute(comparator: ItemComparator<VideoPlayList>) {
        repository.setSort(comparator)
    }
}
