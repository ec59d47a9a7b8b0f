package playlistfilter

import com.sysabex.model.Playlist
import java.util.Locale

/** Passes the playlists whose name or owner's name contains [text], ignoring case. */
class TextFilter(private val text: String) : PlaylistFilter() {
    override fun invoke(item: Playlist): Boolean {
        val filterText = text.lowercase(Locale.getDefault())
        val matchesName = item.name?.lowercase(Locale.getDefault())?.contains(filterText) == true
        val matchesUser = item.user?.name?.lowercase(Locale.getDefault())?.contains(filterText) == true
        return matchesName || matchesUser
    }
}
