package app.playlist3

import app.playlist4.PlaylistDataSource
import app.usecase.UseCase

class RemovePlaylist(private val songListRepository: PlaylistDataSource) :
    UseCase<String, Boolean>() {
    /**
     * payload goes to deletePlaylistById as is; no answer (null) counts as false.
     */
    override suspend fun execute(payload: String): Boolean {
        return songListRepository.deletePlaylistById(payload) == true
    }
}
