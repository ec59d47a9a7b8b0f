/*
 * Loads playlists, with liked ones included only when the scope is WITH_LIKED, then keeps those
 * that match the requested visibility.
 */
package app.playlist3

import app.extensions.isLikedSongsType
import app.playlist2.PlaylistScreenMode
import app.playlist2.PlaylistScreenModes.ListScope
import app.playlist2.PlaylistScreenModes.PlaylistVisibility
import app.playlist4.PlaylistDataSource
import app.usecase.UseCase
import com.sysabex.model.Playlist

class GetFilteredPlaylists(
    private val repository: PlaylistDataSource
) : UseCase<PlaylistScreenMode, List<Playlist>>() {
    override suspend fun execute(payload: PlaylistScreenMode): List<Playlist> {
        // A null list from the data source becomes an empty one, so the result is never null.
        return repository.getPlaylists(payload.mode == ListScope.WITH_LIKED).orEmpty()
            .filter {
                // PUBLIC keeps public playlists, ALL_WITHOUT_LIKED_SONGS drops liked-songs
                // playlists, and any other state keeps them all.
                when (payload.state) {
                    PlaylistVisibility.PUBLIC -> it.isPublic
                    PlaylistVisibility.ALL_WITHOUT_LIKED_SONGS -> !it.isLikedSongsType()
                    else -> true
                }
            }
    }
}
