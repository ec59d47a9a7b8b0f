/*
 * Fetches one video by the id in VideoInfoParams and passes a null result from the repository
 * through unchanged.
 */
package app.media2

import app.repository.VideoRepository
import app.usecase.UseCase
import com.sysabex.model.Video

class VideoByIdUseCase(
    private val videoRepository: VideoRepository
) : UseCase<VideoInfoParams, Video?>() {
    override suspend fun execute(params: VideoInfoParams): Video? {

        return videoRepository.getVideoInfo(params.id)
    }
}
