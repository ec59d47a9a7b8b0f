/*
 * Asks the playlist repository to set a playlist's public flag and reports whether that succeeded.
 */
package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase

class PlaylistVisibilityUseCase(private val videoPlayListRepository: PlaylistRepository) :
    UseCase<PlaylistVisibilityUseCase.PlaylistVisibilityParams, Boolean>() {
    override suspend fun execute(params: PlaylistVisibilityParams): Boolean {
        val result = videoPlayListRepository.setPlaylistPublic(params.playlistId, params.isPublic)
        if (result) params.isPublic
        return result
    }

    /**
     * This is a plain class, not a data class, so two instances with equal fields are not equal.
     */
    class PlaylistVisibilityParams(val playlistId: String, val isPublic: Boolean)
}
