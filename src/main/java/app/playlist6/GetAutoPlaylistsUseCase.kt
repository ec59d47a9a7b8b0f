/*
 * Use case that returns the repository's auto playlists unchanged, taking no input.
 */
package app.playlist6

import auto.AutoMediaRepository
import com.sysabex.model.Playlist
import app.usecase.UseCase

class GetAutoPlaylistsUseCase(private val autoRepository: AutoMediaRepository) : UseCase<Unit, List<Playlist>>() {

    override suspend fun execute(params: Unit): List<Playlist> = autoRepository.getAutoPlaylists()
}
