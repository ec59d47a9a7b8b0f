/*
 * Picks one playlist at random from a mood's playlists and returns it paired with its songs.
 */
package app.playlist6

import api.params.GetMoodPlayListParams
import auto.AutoMediaRepository
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import app.usecase.UseCase

class RandomPlaylistUseCase(
    private val autoRepository: AutoMediaRepository
) : UseCase<GetMoodPlayListParams, Pair<Playlist, List<Song>>>() {

    override suspend fun execute(params: GetMoodPlayListParams): Pair<Playlist, List<Song>> {
        val playlists = autoRepository.getMoodPlaylists(params.moodName)
        // This empty check keeps random() from throwing, so callers get an empty Playlist and no
        // songs instead.
        if (playlists.isEmpty()) return Playlist() to emptyList()
        val playlist = playlists.random()
        val songs = autoRepository.getPlaylistSongs(playlist.id)
        return playlist to songs
    }
}
