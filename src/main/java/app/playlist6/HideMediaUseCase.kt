/*
 * Hides one media item from a playlist. The repository call runs first, and its Boolean is
 * returned as the outcome. The IOManager update and the analytics event both depend on that call.
 */
package app.playlist6

import com.sysabex.gncplay.manager.IOManager
import app.repository.PlaylistMediaRepository
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import app.usecase.UseCase

class HideMediaUseCase(
        private val playListRepository: PlaylistMediaRepository
) : UseCase<HideMediaUseCase.Params, Boolean>() {

	override suspend fun execute(params: Params): Boolean {
		val result = playListRepository.movePlaylistItem(params.playlist.id, params.baseMedia.id)
		// On false, neither the IOManager update nor the analytics event happens.
		if (result) {
			val mediaId = params.baseMedia.id
			IOManager.getInstance().hideFromPlaylist(params.playlist.id, mediaId)
			AnalyticsManagerV1.sendHideMedia(params.baseMedia, params.direction, params.mediaSource)
		}
		return result
	}

	data class Params(
			val playlist: Playlist,
			val baseMedia: BaseMedia,
			val direction : AnalyticsDirection,
			val mediaSource: FizyMediaSource
	)

}
