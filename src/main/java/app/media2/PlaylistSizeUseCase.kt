package app.media2

import app.media3.FollowState
import app.media3.toFollowState
import app.repository.PlaylistMediaRepository
import app.usecase.UseCase

/**
 * Looks up a playlist's size by id through the media repository and maps that value with
 * toFollowState, returning the resulting FollowState.
 */
class PlaylistSizeUseCase(private val playListRepository: PlaylistMediaRepository) :
    UseCase<PlaylistSizeUseCase.Params, FollowState>() {

    override suspend fun execute(params: Params): FollowState =
        playListRepository.getPlaylistSize(params.playlistId).toFollowState()

    data class Params(
        val playlistId: String
    )
}
