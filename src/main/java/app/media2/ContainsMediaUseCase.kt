/*
 * Asks the playlist data source whether the given string's playlist is cached, and passes its
 * answer through unchanged, null included.
 */
package app.media2

import app.playlist4.PlaylistDataSource
import app.usecase.UseCase

class ContainsMediaUseCase(
    private val repository: PlaylistDataSource,
) :
    UseCase<String, Boolean?>() {
    override suspend fun execute(params: String): Boolean? {
        return repository.isPlaylistCached(params)
    }

}
