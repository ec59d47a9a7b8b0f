/*
 * Asks VideoRepository.isVideoInMyPlaylist about the given id string and returns its answer.
 */
package app.media2

import app.repository.VideoRepository
import app.usecase.UseCase

class VideoCheckUseCase(private val videoRepository: VideoRepository) : UseCase<String, Boolean>() {
    override suspend fun execute(params: String): Boolean {
        return videoRepository.isVideoInMyPlaylist(params)
    }
}
