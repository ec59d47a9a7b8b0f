/*
 * Supplies the music library's liked albums, taking no input and returning the repository's list
 * unchanged.
 */
package app.playlist6

import com.sysabex.model.Album
import music.library.MusicLibrary
import app.usecase.UseCase

class AlbumListUseCase(
    private var albumRepository: MusicLibrary
) : UseCase<Unit, List<Album>>() {

    override suspend fun execute(params: Unit): List<Album> {
        return albumRepository.getLikedAlbums()
    }
}
