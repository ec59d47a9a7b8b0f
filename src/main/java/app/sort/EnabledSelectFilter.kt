package app.sort

import com.sysabex.model.Playlist
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

/**
 * Orders the playlists by name (the "by name" sort option): in the rules of the app's language
 * (ServerUtils), not the device locale; descending swaps the arguments.
 */
class EnabledSelectFilter(private val ascending: Boolean) : PlaylistSort() {

    private val collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    override fun compare(o1: Playlist, o2: Playlist): Int {
        val first = o1.name.orEmpty()
        val second = o2.name.orEmpty()
        return if (ascending) collator.compare(first, second) else collator.compare(second, first)
    }
}
