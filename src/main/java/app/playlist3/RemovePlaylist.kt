package app.playlist3

import app.playlist4.PlaylistDataSource
import app.usecase.UseCase

class RemovePlaylist(private val songListRepository: PlaylistDataSource) :
    UseCase<String, Boolean>() {
    /**
     * payload goes to deletePlaylist as is, and its Boolean result is returned unchanged.
     */
    override suspend fun execute(payload: String): Boolean {
        return songListRepository.deletePlaylist(payload)
    }
}
