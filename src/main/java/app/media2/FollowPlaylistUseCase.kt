/*
 * Reports the result of a repository check on whether the given playlist is downloaded, and sends
 * a playlist-followed analytics event only when that check returns true.
 */
package app.media2

import app.repository.PlaylistMediaRepository
import app.usecase.UseCase
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.Playlist

class FollowPlaylistUseCase(private var playListRepository: PlaylistMediaRepository
) : UseCase<FollowPlaylistUseCase.Params, Boolean>() {
    data class Params(val playlist: Playlist)
    override suspend fun execute(parameter: Params): Boolean {
        val success = playListRepository.isPlaylistDownloaded(parameter.playlist.id)

        if (success) {
            AnalyticsManagerV1.sendPlaylistFollowed(parameter.playlist)
        }

        return success
    }
}
