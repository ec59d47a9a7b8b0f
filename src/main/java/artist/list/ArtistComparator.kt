/*
 * Orders artists by name using a Collator for the locale named by ServerUtils.getSystemLanguage.
 * When ascending is false, it swaps the arguments to reverse the order. If either artist is null,
 * the pair compares as equal.
 */
package artist.list

import app.playlists.ItemComparator
import com.sysabex.model.Artist
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

class ArtistComparator(private val ascending: Boolean) : ItemComparator<Artist>() {

    private var collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    override fun compare(o1: Artist?, o2: Artist?): Int {
        return if (o1 != null && o2 != null) {
            if (ascending) {
                collator.compare(o1.name, o2.name)
            } else {
                collator.compare(o2.name, o1.name)
            }
        } else 0
    }
}
