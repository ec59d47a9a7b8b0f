/*
 * Orders SybeTra items by name with a locale-aware collator, ascending or descending.
 */
package sybetra

import app.playlists.ItemComparator
import com.sysabex.model.SybeTra
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

class SybeTraNameComparator(private val ascending: Boolean) : ItemComparator<SybeTra>() {
    /**
     * The collator's locale comes from ServerUtils.getSystemLanguage().
     */
    private var collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    /**
     * Descending swaps the arguments; if either item is null the pair compares equal.
     */
    override fun compare(list1: SybeTra?, list2: SybeTra?): Int = when {
        list1 != null && list2 != null -> if (ascending == true) collator.compare(list1.name, list2.name) else collator.compare(list2.name,
            list1.name
        ).toInt()
        else -> 0
    }

}
