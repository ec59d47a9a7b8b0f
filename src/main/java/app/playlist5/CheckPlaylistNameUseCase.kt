/*
 * Asks the repository whether a playlist name passes its check and returns that answer unchanged.
 */
package app.playlist5

import app.usecase.UseCase
import app.videoplaylist.VideoListRepository

class CheckPlaylistNameUseCase(private val videoListRepository: VideoListRepository) : UseCase<String, Boolean>() {

    override suspend fun execute(name: String): Boolean {
        return videoListRepository.checkPlaylistName(name)
    }
}
