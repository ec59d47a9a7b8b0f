/*
 * Orders playlists by name with a Collator built for the language reported by ServerUtils, in the
 * direction set by ascending.
 */
package app.playlists

import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

/**
 * Locale-aware comparator for the [VideoPlayList] name.
 */
class CollatorComparator(private val ascending: Boolean) : ItemComparator<VideoPlayList?>() {

    private var collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    override fun compare(a: VideoPlayList?, b: VideoPlayList?): Int {
        // A null item sorts after every non-null item.
        if (a == null || b == null) return if (a == b) 0 else if (a == null) 1 else -1
        val left = a.getName()
        val right = b.getName()
        // Swapping the arguments reverses only the name order, so null items still sort last when
        // descending.
        return if (ascending) collator.compare(left, right) else collator.compare(right, left)
    }
}
