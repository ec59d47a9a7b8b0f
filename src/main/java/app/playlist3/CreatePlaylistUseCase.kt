/*
 * Turns a Params bundle into one data-source call that creates a playlist, passing the result,
 * possibly null, straight back.
 */
package app.playlist3

import app.playlist4.PlaylistDataSource
import com.sysabex.model.Playlist
import java.io.File
import app.usecase.UseCase

class CreatePlaylistUseCase(
    private val songListRepository: PlaylistDataSource,
) : UseCase<CreatePlaylistUseCase.Params, Playlist?>() {

    data class Params(
        val id: String,
        val imageFile: File?,
        val name: String,
        val desc: String,
        val isPublic: Boolean,
    )

    override suspend fun execute(input: Params): Playlist? {
        /**
         * Arguments are positional; keep their order matched to the parameters of
         * createPlaylistFromFile.
         */
        return songListRepository.createPlaylistFromFile(
            input.id,
            input.imageFile,
            input.name,
            input.desc,
            input.isPublic,
        )
    }
}
