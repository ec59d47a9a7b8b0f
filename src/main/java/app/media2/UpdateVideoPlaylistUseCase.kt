/*
 * Hands an UpdateVideoInMyPlayList object to VideoRepository.updateVideoInPlaylist and returns its
 * Boolean outcome unchanged.
 */
package app.media2

import app.repository.VideoRepository
import com.sysabex.model.UpdateVideoInMyPlayList
import app.usecase.UseCase

class UpdateVideoPlaylistUseCase(private val videoRepository: VideoRepository) :
    UseCase<UpdateVideoInMyPlayList, Boolean>() {
    override suspend fun execute(list: UpdateVideoInMyPlayList): Boolean {
        return videoRepository.updateVideoInPlaylist(list)
    }
}
