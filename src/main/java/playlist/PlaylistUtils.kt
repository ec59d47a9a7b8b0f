package playlist

import app.extensions.isFakePlaylist
import com.sysabex.model.Playlist

/**
 * The check the old home's list sections make on a tapped card.
 */
object PlaylistUtils {

    /** True when the card cannot be opened: a placeholder list (shown until the section's first answer). */
    @JvmStatic
    fun isLocked(playlist: Playlist): Boolean = playlist.isFakePlaylist()
}
