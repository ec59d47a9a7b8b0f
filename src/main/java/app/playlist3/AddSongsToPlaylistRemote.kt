/*
 * Adds media to a playlist by sending the playlist id and the media ids, joined into one
 * dash-separated string, to the data source. A true answer triggers analytics, local saving
 * through IOManager and a profile-playlists refresh dispatch.
 */
package app.playlist3

import com.sysabex.gncplay.manager.IOManager
import app.extensions.joinMediaIdsWithDash
import app.playlist2.AddToPlaylistPayload
import app.playlist4.PlaylistDataSource
import app.usecase.UseCase
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.ServiceAction

class AddSongsToPlaylistRemote(
    private val repository: PlaylistDataSource,
    private val listener: ActionDispatcher? = null
) : UseCase<AddToPlaylistPayload, Boolean>() {
    override suspend fun execute(payload: AddToPlaylistPayload): Boolean {
        val ids = payload.mediaList.joinMediaIdsWithDash()
        // This answer is a non-null Boolean, so it is used as is, with no null check.
        val isSuccess = repository.addSongsToPlaylist(payload.playlist.id, ids)
        if (isSuccess) {
            AnalyticsManagerV1.sendAddSongToPlaylist(payload.mediaList)
            // addToCache binds all media to the playlist; otherwise only the first item is
            // force-saved.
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
