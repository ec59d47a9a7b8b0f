/*
 * Applies the given ItemFilter to the shared podcast list by passing it to setFilter, and does
 * nothing else.
 */
package app.podcast.usecase

import app.playlists.FilterableList
import app.playlists.ItemFilter
import com.sysabex.model.Podcast
import app.usecase.UseCase

class PodcastInsertUseCase(
    private val repository: FilterableList<Podcast>,
) : UseCase<ItemFilter<Podcast>, Unit>() {
    override suspend fun execute(filter: ItemFilter<Podcast>) {
        repository.setFilter(filter)
    }
}
