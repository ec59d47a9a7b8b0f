/*
 * Fetches a playlist's follow status by id from the repository, converts its value to an Int and
 * maps that number to a FollowState through toFollowState.
 */
package app.media2

import app.media3.FollowState
import app.media3.toFollowState
import app.repository.PlaylistRepository
import app.usecase.UseCase

class GetPlaylistFollowStatus(private var videoPlayListRepository: PlaylistRepository): UseCase<GetPlaylistFollowStatus.Params, FollowState>() {
    data class Params(val playlistId: String)

    override suspend fun execute(parameters: Params): FollowState {
        val response = videoPlayListRepository.getFollowStatus(parameters.playlistId)
        return response.value.toInt().toFollowState()
    }
}
