/*
 * Returns the auto media repository's albums, taking no input and passing the list through
 * unchanged.
 */
package app.playlist6

import auto.AutoMediaRepository
import com.sysabex.model.Album
import app.usecase.UseCase

class AutoAlbumsUseCase(
    private val autoRepository: AutoMediaRepository
) : UseCase<Unit, List<Album>>() {

    override suspend fun execute(params: Unit): List<Album> {
        return autoRepository.getAutoAlbums()
    }
}
