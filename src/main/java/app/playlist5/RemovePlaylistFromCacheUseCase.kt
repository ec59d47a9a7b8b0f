/*
 * Sets the given filter on the shared playlist list, so what the list shows depends on that
 * filter; nothing is deleted here.
 */
package app.playlist5

import app.playlists.FilterableList
import app.playlists.ItemFilter
import app.usecase.UseCase
import com.sysabex.model.VideoPlayList

class RemovePlaylistFromCacheUseCase(private val repository: FilterableList<VideoPlayList>) : UseCase<ItemFilter<VideoPlayList>, Unit>() {

    override suspend fun execute(filter: ItemFilter<VideoPlayList>) {
        repository.setFilter(filter)
    }
}
