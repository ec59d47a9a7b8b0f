/*
 * Pairs a playlist id with a force-shuffle flag, and offers factories that build it from nothing,
 * a bare id, an album or a playlist.
 */
package app.media3

import capability.CapabilityManager
import com.sysabex.model.Album
import com.sysabex.model.Playlist
import com.sysabex.model.shouldForceShuffle

data class PlaylistPlayPauseState(
    val playlistId: String,
    val shouldForceShuffle: Boolean,
) {

    companion object {

        /**
         * An empty id with shuffle off, usable from Java without the Companion qualifier.
         */
        @JvmStatic
        fun empty() = PlaylistPlayPauseState("", false)

        /**
         * A bare id always forces shuffle.
         */
        @JvmStatic
        fun forId(playlistId: String) = PlaylistPlayPauseState(playlistId, true)

        /**
         * A null album id becomes an empty string, and the shuffle flag comes from the global
         * capability setting rather than the album.
         */
        fun fromAlbum(album: Album) = PlaylistPlayPauseState(
            playlistId = album.id ?: "",
            shouldForceShuffle = CapabilityManager.instance.isForceShuffle
        )

        /**
         * A null playlist id also becomes an empty string.
         */
        fun fromPlaylist(playlist: Playlist) = PlaylistPlayPauseState(
            playlistId = playlist.id ?: "",
            shouldForceShuffle = playlist.shouldForceShuffle()
        )
    }
}
