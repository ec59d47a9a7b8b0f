/*
 * Passes the given string to the playlist store's setFilter and returns nothing.
 */
package app.playlist3

import app.playlist4.PlaylistStore
import app.usecase.UseCase

class EvictPlaylist(
    private val repository: PlaylistStore
) : UseCase<String, Unit>() {
    override suspend fun execute(payload: String) {
        repository.setFilter(payload)
    }
}
