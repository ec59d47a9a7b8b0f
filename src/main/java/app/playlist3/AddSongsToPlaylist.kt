/*
 * Adds a payload's media to a playlist by sending the playlist id, converted to Long, and the
 * media ids to the data source. Only on success does it report analytics, update local storage
 * through IOManager and dispatch a profile-playlists refresh; otherwise it just returns false.
 */
package app.playlist3

import com.sysabex.gncplay.manager.IOManager
import app.playlist2.AddToPlaylistPayload
import app.playlist4.PlaylistDataSource
import app.usecase.UseCase
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.ServiceAction
import com.sysabex.model.PlaylistSongs

class AddSongsToPlaylist(
    private val repository: PlaylistDataSource,
    private val listener: ActionDispatcher?
) : UseCase<AddToPlaylistPayload, Boolean>() {
    override suspend fun execute(payload: AddToPlaylistPayload): Boolean {
        val songs = PlaylistSongs(
            payload.playlist.id.toLong(),
            payload.mediaList.map { it.id }
        )
        // A null answer from addSongsToPlaylist2 counts as failure, the same as false.
        val isSuccess = repository.addSongsToPlaylist2(songs) == true
        if (isSuccess) {
            AnalyticsManagerV1.sendAddSongToPlaylist(payload.mediaList)
            // With addToCache every media item is bound to the playlist; otherwise only the first
            // item is force-saved.
            if (payload.addToCache) {
                IOManager.getInstance()
                    .bindPlaylistSongs(payload.playlist, payload.mediaList, true)
            } else {
                IOManager.getInstance().forceSaveSong(payload.playlist, payload.mediaList.first())
            }
            listener?.dispatch(ServiceAction.UpdateProfilePlaylistsAction)
        }
        return isSuccess
    }
}
