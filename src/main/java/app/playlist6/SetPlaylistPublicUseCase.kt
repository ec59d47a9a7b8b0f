/*
 * Sets a playlist's public flag through the repository's setPlaylistFavorite and returns its
 * result. On success it dispatches an action to update the profile playlists, and it also records
 * an analytics event when the playlist was made public. A failure skips both side effects.
 */
package app.playlist6

import androidx.compose.runtime.internal.StabilityInferred
import app.repository.PlaylistMediaRepository
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.ServiceAction
import app.usecase.UseCase

@StabilityInferred(parameters = 0)
class SetPlaylistPublicUseCase(
    private val playListRepository: PlaylistMediaRepository,
    private val broadcastSender: ActionDispatcher
) : UseCase<SetPlaylistPublicUseCase.PlaylistPublishParams, Boolean>() {

    override suspend fun execute(request: PlaylistPublishParams): Boolean {
        val isSucceed = playListRepository.setPlaylistFavorite(
            request.playlistId,
            request.isPublic
        )
        // Analytics is sent only for a successful change to public, not for a change to private.
        if (isSucceed && request.isPublic) {
            AnalyticsManagerV1.sendSetPlaylistPublic()
        }
        if (isSucceed) {
            broadcastSender.dispatch(
                ServiceAction.UpdateProfilePlaylistsAction
            )
        }
        return isSucceed
    }

    @StabilityInferred(parameters = 0)
    class PlaylistPublishParams(
        val playlistId: String,
        val isPublic: Boolean
    )
}
