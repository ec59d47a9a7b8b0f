/*
 * Picks the first auto playlist flagged as a daily mix and returns it paired with its songs.
 */
package app.playlist6

import app.extensions.isDailyMix
import auto.AutoMediaRepository
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import app.usecase.UseCase

class AutoPlaylistUseCase(
    private val autoRepository: AutoMediaRepository
) : UseCase<Unit, Pair<Playlist, List<Song>>>() {

    override suspend fun execute(params: Unit): Pair<Playlist, List<Song>> {
        val playlists = autoRepository.getAutoPlaylists()
        // Without a daily mix, an empty default Playlist and an empty song list are returned
        // instead of null.
        val dailyMix = playlists.firstOrNull { it.isDailyMix }
            ?: return Playlist() to emptyList()
        val songs = autoRepository.getPlaylistSongs(dailyMix.id)
        return dailyMix to songs
    }
}
