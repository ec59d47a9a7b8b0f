/*
 * Runs the repository's reorderPlaylist for one media item of a playlist. When that returns true,
 * it calls IOManager's unhideFromPlaylist and sends a hide-media analytics event. A false result
 * skips both and is returned unchanged.
 */
package app.playlist6

import com.sysabex.gncplay.manager.IOManager
import app.repository.PlaylistMediaRepository
import app.usecase.UseCase
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource

class RemoveMediaFromPlaylistUseCase(
    private val playlistRepository: PlaylistMediaRepository
) : UseCase<RemoveMediaFromPlaylistUseCase.Params, Boolean>() {
    override suspend fun execute(params: Params): Boolean {
        val isDeleted = playlistRepository.reorderPlaylist(params.playlistId, params.baseMedia.id)
        if (isDeleted) {
            IOManager.getInstance().unhideFromPlaylist(params.playlistId, params.baseMedia.id)
            AnalyticsManagerV1.sendHideMedia(
                params.baseMedia,
                params.direction,
                params.mediaSource
            )
        }
        return isDeleted
    }
    /**
     * Only the analytics event uses direction and mediaSource; the repository and IOManager calls
     * need just playlistId and the media's id.
     */
    data class Params(
        val playlistId: String,
        val baseMedia: BaseMedia,
        val direction: AnalyticsDirection,
        val mediaSource: FizyMediaSource
    )
}
