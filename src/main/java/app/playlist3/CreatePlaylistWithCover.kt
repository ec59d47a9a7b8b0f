/*
 * Creates a playlist from a name, a description, a visibility flag and an optional cover image by
 * passing them to the data source's importPlaylist, and returns its result, which may be null.
 */
package app.playlist3

import app.playlist4.PlaylistDataSource
import app.usecase.UseCase
import com.sysabex.model.Playlist
import java.io.File

class CreatePlaylistWithCover(
    private val songListRepository: PlaylistDataSource
) : UseCase<CreatePlaylistWithCover.Params, Playlist?>() {
    override suspend fun execute(params: Params): Playlist? {
        return songListRepository.importPlaylist(
            params.imageFile,
            params.name,
            params.desc,
            params.isPublic
        )
    }

    data class Params(val imageFile: File?, val name: String, val desc: String, val isPublic: Boolean)
}
