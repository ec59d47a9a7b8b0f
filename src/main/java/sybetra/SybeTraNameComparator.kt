package sybetra

import app.playlists.ItemComparator
import com.sysabex.model.SybeTra
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

class SybeTraNameComparator(private val ascending: Boolean) : ItemComparator<SybeTra>() {
    private var collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    /**
     * A null on either side compares as equal (0); descending order swaps the arguments rather
     * than negating.
     */
    override fun compare(list: SybeTra?, list1: SybeTra?): Int = when {
        list != null && list1 != null -> if (ascending == true) collator.compare(list.name, list1.name) else collator.compare(list1.name,
            list.name
        ).toInt()
        else -> 0
    }

}
