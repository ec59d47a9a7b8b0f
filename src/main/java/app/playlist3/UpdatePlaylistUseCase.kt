/*
 * Stores the chosen playlist sort order in the playlist store and returns nothing.
 */
package app.playlist3

import app.playlist4.PlaylistStore
import app.sort.PlaylistSort
import app.usecase.UseCase

class UpdatePlaylistUseCase(
    private val repository: PlaylistStore,
) : UseCase<PlaylistSort, Unit>() {

    override suspend fun execute(input: PlaylistSort) {
        repository.setSort(input)
    }
}
