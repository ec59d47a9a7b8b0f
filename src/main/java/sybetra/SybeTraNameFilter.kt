/*
 * Keeps SybeTra items whose name contains filterString, ignoring case.
 */
package sybetra

import app.playlists.ItemFilter
import com.sysabex.model.SybeTra
import java.util.Locale

class SybeTraNameFilter(private val filterString: String) : ItemFilter<SybeTra>() {
    override fun invoke(sybeTra: SybeTra): Boolean {
        // A null name yields false through the == true check.
        return sybeTra.name?.lowercase(Locale.getDefault())?.contains(filterString.lowercase(Locale.getDefault())) == true
    }
}
