package app.podcast

import app.playlists.ItemComparator
import com.sysabex.model.Podcast
import com.sysabex.model.api.util.ServerUtils
import java.text.Collator
import java.util.Locale

/**
 * Orders podcasts by name in the app language (the "by name" sort of My Music's podcast list), as
 * AlbumNameComparator does for albums.
 */
class PodcastSelector(
    private val ascending: Boolean
) : ItemComparator<Podcast>() {

    private val collator: Collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))

    override fun compare(podcast1: Podcast?, podcast2: Podcast?): Int {
        if (podcast1 == null || podcast2 == null) {
            return if (podcast1 == podcast2) 0 else if (podcast1 == null) 1 else -1
        }
        return if (ascending) {
            collator.compare(podcast1.name, podcast2.name)
        } else {
            collator.compare(podcast2.name, podcast1.name)
        }
    }
}
