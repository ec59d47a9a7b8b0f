/*
 * Use case that returns the repository's playlist themes unchanged; it takes no parameters.
 */
package app.playlist6

import auto.AutoMediaRepository
import com.sysabex.model.PlaylistTheme
import app.usecase.UseCase

class GetPlaylistThemesUseCase(private val autoRepository: AutoMediaRepository) : UseCase<Unit, List<PlaylistTheme>>() {

    override suspend fun execute(params: Unit): List<PlaylistTheme> = autoRepository.getPlaylistThemes()
}
