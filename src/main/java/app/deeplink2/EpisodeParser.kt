/*
 * Recognises episode links by matching the whole link against the pattern, then builds an
 * EpisodeRoute from group 3 as the podcast id and group 5 as the episode id.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.EpisodeRoute
import route.Route2

class EpisodeParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches()) {
                return buildEpisodeLink(link, group(3), group(5))
            }
        }
        return null
    }

    fun buildEpisodeLink(link: String?, podcastId: String, episodeId: String): Route2 {
        return EpisodeRoute(podcastId, episodeId)
    }
}
