package playlistmenu

import com.sysabex.model.Playlist

/**
 * Interface for listening to playlist selection events
 */
interface PlaylistSelectionListener {
    /**
     * Both arguments are nullable, so implementations must handle a null playlist or source.
     */
    fun onPlaylistSelected(playlist: Playlist?, source: String?)
}
