/*
 * Fetches the playlists of one theme by passing the params' themesId to the repository and
 * returning the result unchanged.
 */
package app.playlist6

import api.params.GetThemePlayListsParams
import auto.AutoMediaRepository
import com.sysabex.model.Playlist
import app.usecase.UseCase

class GetPlaylistsByCategoryUseCase(private val autoRepository: AutoMediaRepository) : UseCase<GetThemePlayListsParams, List<Playlist>>() {

    override suspend fun execute(params: GetThemePlayListsParams): List<Playlist> {
        return autoRepository.getThemeSpecificPlaylists(params.themesId)
    }
}
