/*
 * Use case that returns the repository's auto songs unchanged, taking no input.
 */
package app.playlist6

import auto.AutoMediaRepository
import com.sysabex.model.Song
import app.usecase.UseCase

class GetAutoSongsUseCase(private val autoRepository: AutoMediaRepository) : UseCase<Unit, List<Song>>() {

    override suspend fun execute(params: Unit): List<Song> {
        return autoRepository.getAutoSongs()
    }

}
