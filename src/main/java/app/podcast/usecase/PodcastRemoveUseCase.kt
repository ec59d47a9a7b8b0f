/*
 * Applies the given ItemComparator as the sort order of the shared podcast list through setSort,
 * and does nothing else.
 */
package app.podcast.usecase

import app.playlists.FilterableList
import app.playlists.ItemComparator
import com.sysabex.model.Podcast
import app.usecase.UseCase

class PodcastRemoveUseCase(
    private val repository: FilterableList<Podcast>,
) : UseCase<ItemComparator<Podcast>, Unit>() {
    override suspend fun execute(comparator: ItemComparator<Podcast>) {
        repository.setSort(comparator)
    }
}
