/*
 * Applies the given comparator as the sort order of the injected FilterableList, which this class
 * holds under the name repository.
 */
package app.episode.liked

import app.playlists.FilterableList
import app.playlists.ItemComparator
import app.usecase.UseCase
import com.sysabex.model.SybeTra

class SaveLikedEpisodeUseCase(
    private val repository: FilterableList<SybeTra>
) : UseCase<ItemComparator<SybeTra>, Unit>() {
    override suspend fun execute(parameters: ItemComparator<SybeTra>) = repository.setSort(parameters)
}
