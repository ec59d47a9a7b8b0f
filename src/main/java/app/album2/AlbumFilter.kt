/*
 * Keeps an album when its name or artist name contains the filter text, ignoring case in the
 * default locale; null fields never match, and an empty filter matches any non-null field.
 */
package app.album2

import app.playlists.ItemFilter
import com.sysabex.model.Album
import java.util.Locale

class AlbumFilter(
        private val filterString: String)
    : ItemFilter<Album>() {

    override fun invoke(album: Album): Boolean {
        val lowerCaseFilterString = filterString.lowercase(Locale.getDefault())
        return (album.name?.lowercase(Locale.getDefault())?.contains(lowerCaseFilterString) ?: false ||
                album.artistName?.lowercase(Locale.getDefault())?.contains(lowerCaseFilterString) ?: false)
    }
}
