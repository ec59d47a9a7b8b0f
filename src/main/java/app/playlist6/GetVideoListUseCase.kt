package app.playlist6

import app.videoplaylist.VideoListRepository
import com.sysabex.model.Video
import app.usecase.UseCase

class GetVideoListUseCase(
        private val videoListRepository: VideoListRepository
) : UseCase<GetVideoListUseCase.Params, List<Video>>() {

	override suspend fun execute(params: Params): List<Video> {
		// The cached flag selects getCachedVideoList; otherwise the full list comes from
		// getVideosFromVideoList.
		return when {
			params.cached -> {
				// Get from Cache
				this.videoListRepository.getCachedVideoList(params.playListId)
			}
			else         -> {
				// Get all videos
				this.videoListRepository.getVideosFromVideoList(params.playListId)
			}
		}
	}

	/**
	 * Unlike GetPlayListParams, cached has no default here, so callers must always pass it.
	 */
	data class Params(
			val playListId: String,
			val cached: Boolean
	)
}
