/*
 * Loads playlists, filters them by the mode's visibility state, offers a liked-songs playlist to
 * IOManager, reorders via pinToFront, then caches and returns that same list.
 */
package app.playlist3

import com.sysabex.gncplay.manager.IOManager
import com.sysabex.model.isLikedV2
import com.sysabex.model.isNebuc
import app.playlist2.PlaylistScreenMode
import app.playlist2.PlaylistScreenModes
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistStore
import com.sysabex.model.Playlist
import app.usecase.UseCase

class PlaylistListUseCase(
    private val repository: PlaylistDataSource,
    private val playlistCache: PlaylistStore?,
) : UseCase<PlaylistScreenMode, List<Playlist>>() {

    override suspend fun execute(input: PlaylistScreenMode): List<Playlist> {
        // Only WITH_LIKED asks the data source for liked playlists; every other mode passes false.
        val withLiked = input.mode == PlaylistScreenModes.ListScope.WITH_LIKED
        // A null result becomes an empty list, so the method then caches and returns an empty
        // list.
        val filtered = repository.getPlaylists(withLiked).orEmpty().filter {
            when (input.state) {
                PlaylistScreenModes.PlaylistVisibility.PUBLIC -> it.isPublic
                // This state drops both isLikedV2 and isNebuc playlists; any state other than
                // PUBLIC and this one keeps all.
                PlaylistScreenModes.PlaylistVisibility.ALL_WITHOUT_LIKED_SONGS ->
                    !it.isLikedV2() && !it.isNebuc()
                else -> true
            }
        }

        // Hand the liked-songs playlist to IOManager when it tracks one
        filtered.firstOrNull { it.isLikedV2() }?.let { likedPlaylist ->
            if (IOManager.getInstance().hasLikedPlaylist()) {
                IOManager.getInstance().migrateLikedPlaylist(likedPlaylist)
            }
        }

        // Predicates go to pinToFront in this order: isLikedV2, then isNebuc.
        val sorted = pinToFront(filtered, listOf(Playlist::isLikedV2, Playlist::isNebuc))
        playlistCache?.setPlaylists(sorted)
        return sorted
    }
}
