/*
 * Keeps artists whose name contains filterString, ignoring case under the default locale. An
 * artist with a null name is always rejected, and an empty filterString matches every other name.
 */
package artist.list

import app.playlists.ItemFilter
import com.sysabex.model.Artist
import java.util.Locale

class ArtistNameFilter(
    private val filterString: String
) : ItemFilter<Artist>() {
    override fun invoke(artist: Artist): Boolean {
        val lowercaseName = artist.name?.lowercase(Locale.getDefault()) ?: return false
        return lowercaseName.contains(filterString.lowercase(Locale.getDefault()))
    }
}
