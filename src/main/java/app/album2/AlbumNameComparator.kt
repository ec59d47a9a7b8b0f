package app.album2

import app.playlists.ItemComparator
import com.sysabex.model.Album
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

class AlbumNameComparator(
        private val ascending: Boolean)
    : ItemComparator<Album>() {

    /**
     * Sort order follows the system language from ServerUtils, not the device locale.
     */
    private var collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    /**
     * A null album sorts after every non-null album. Descending order swaps the arguments instead
     * of negating the result.
     */
    override fun compare(album1: Album?, album2: Album?): Int {
        if (album1 == null || album2 == null)
            return if (album1 == album2) 0 else if (album1 == null) 1 else -1

        return if (ascending) {
            collator.compare(album1.name, album2.name)
        } else {
            collator.compare(album2.name, album1.name)
        }
    }
}
