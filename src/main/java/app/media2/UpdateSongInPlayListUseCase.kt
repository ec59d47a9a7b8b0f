/*
 * Passes an UpdateSongInMyPlayList request straight to the song repository and returns its Boolean
 * result without checking or changing it.
 */
package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.UpdateSongInMyPlayList

class UpdateSongInPlayListUseCase(
    private val songRepository: SongRepository
) :UseCase<UpdateSongInMyPlayList, Boolean>(){
    override suspend fun execute(parameters: UpdateSongInMyPlayList): Boolean {
        return  songRepository.updateSongInMyPlaylist(parameters)
    }
}
