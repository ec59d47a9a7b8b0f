/*
 * Creates a playlist through the repository, with an optional cover image since imageFile may be
 * null, and returns it.
 */
package app.playlist5

import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlayList
import java.io.File

class CreatePlaylistUseCase(private val videoListRepository: VideoListRepository) : UseCase<CreatePlaylistUseCase.Params, VideoPlayList>() {

    override suspend fun execute(params: Params): VideoPlayList {
        // A null result from the repository throws NullPointerException here.
        return videoListRepository.createVideoPlaylistWithImage(params.imageFile, params.name, params.desc, params.isPublic)!!
    }

    data class Params(val imageFile: File?, val name: String, val desc: String, val isPublic: Boolean)
}
