package app.media2

import app.repository.PlaylistRepository2
import app.usecase.UseCase
import com.sysabex.model.PlaylistTheme

/**
 * The playlist themes (the theme cards of the home and the timeline search), read through the
 * repository's cached call; a failure comes back as Result.Failure from [UseCase.invoke].
 */
class PlaylistThemesUseCase(private val repository: PlaylistRepository2) : UseCase<Unit, List<PlaylistTheme>>() {

    override suspend fun execute(params: Unit): List<PlaylistTheme> = repository.getPlaylistThemes()
}
