package app.playlist6

import app.extensions.isTlPlaylist
import auto.AutoMediaRepository
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import app.usecase.UseCase

class GetFirstPlaylistWithSongsUseCase(private val autoRepository: AutoMediaRepository) : UseCase<Unit, Pair<Playlist, List<Song>>>() {

    override suspend fun execute(params: Unit): Pair<Playlist, List<Song>> {
        val playlistList = autoRepository.getPlaylists(false)
        // Uses the first playlist where isTlPlaylist is true. If none matches, or getPlaylist
        // returns null, callers get an empty Playlist() with no songs.
        val selectedPlaylist = playlistList.firstOrNull { it.isTlPlaylist() } ?: return Pair(Playlist(), listOf())
        val selectedPlaylistInfo = autoRepository.getPlaylist(selectedPlaylist.id) ?: return Pair(Playlist(), listOf())

        // Songs are loaded with the id from getPlaylist, not the list entry's id.
        val songs: List<Song> = autoRepository.getPlaylistSongs(selectedPlaylistInfo.id)

        return Pair(selectedPlaylistInfo, songs)
    }
}
