/*
 * Updates a video playlist's image file, name, description and public flag through the repository
 * and returns the resulting playlist. If the repository gives back null, the non-null assertion
 * throws NullPointerException.
 */
package app.playlist5

import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlayList
import java.io.File
import app.usecase.UseCase

class PlaylistFetchUseCase(private val repository: VideoListRepository): UseCase<PlaylistFetchUseCase.Params, VideoPlayList>() {
    
    override suspend fun execute(params: Params): VideoPlayList {
       return repository.updateVideoPlayList(params.id,params.imageFile,params.name,params.desc,params.isPublic)!!
    }

    data class Params(
        val id: String,
        val imageFile: File?,
        val name: String,
        val desc: String,
        val isPublic: Boolean
    )

}
