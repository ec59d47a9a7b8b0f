package episodes

import app.playlists.ItemComparator
import app.playlists.ItemFilter
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

/**
 * The search and the name order of My Music's episodes (EpisodePlayListsFragment), as SybeTraNameFilter and
 * SybeTraNameComparator do for episode lists: an episode matches when its name or its podcast's name holds the text.
 */
class EpisodeNameFilter(private val filterString: String) : ItemFilter<EpisodeWrapper>() {
    override fun invoke(episode: EpisodeWrapper): Boolean {
        val text = filterString.lowercase(Locale.getDefault())
        return episode.name?.lowercase(Locale.getDefault())?.contains(text) == true ||
            episode.podcastName.lowercase(Locale.getDefault()).contains(text)
    }
}

class EpisodeNameComparator(private val ascending: Boolean) : ItemComparator<EpisodeWrapper>() {
    private val collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    override fun compare(a: EpisodeWrapper?, b: EpisodeWrapper?): Int = when {
        a == null || b == null -> 0
        ascending -> collator.compare(a.name.orEmpty(), b.name.orEmpty())
        else -> collator.compare(b.name.orEmpty(), a.name.orEmpty())
    }
}
