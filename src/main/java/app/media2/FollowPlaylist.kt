/*
 * Asks the playlist repository whether a video playlist, looked up by its id, is a favorite and
 * returns that Boolean. Only when the answer is true does it also send a playlist-followed event
 * to analytics.
 */
package app.media2

import app.repository.PlaylistRepository
import app.usecase.UseCase
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.VideoPlayList

class FollowPlaylist(private var videoPlayListRepository: PlaylistRepository): UseCase<FollowPlaylist.Params, Boolean>() {
    data class Params(val videoPlayList: VideoPlayList)

    override suspend fun execute(parameters: Params): Boolean {
        /**
         * apply hands back the repository's Boolean unchanged, so the analytics call is only a
         * side effect.
         */
        return videoPlayListRepository.isFavorite(parameters.videoPlayList.id).apply {
            if (this) AnalyticsManagerV1.sendVideoPlaylistFollowed(parameters.videoPlayList)
        }
    }
}
