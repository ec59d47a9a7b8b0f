package utils

import com.sysabex.model.Album
import com.sysabex.model.Playlist

/**
 * Checks the old home's section screens make on a tapped card. A section shows placeholder cards (id "fake") until
 * its first answer comes; a tap on one opens nothing.
 */
object PlaylistUtils {

    private const val PLACEHOLDER_ID = "fake"

    /** True for a placeholder album card (the callers open the album when this is false). */
    @JvmStatic
    fun isValid(album: Album): Boolean = album.id == PLACEHOLDER_ID

    /** True for a placeholder list card (the callers open the list when this is false). */
    @JvmStatic
    fun isValid(playlist: Playlist): Boolean = playlist.id == PLACEHOLDER_ID

    /** True when the album card cannot be opened: a placeholder. */
    @JvmStatic
    fun isAlbumDisabled(album: Album): Boolean = album.id == PLACEHOLDER_ID
}
