/*
 * Produces a PodcastRoute from capture group 3 of the pattern when the entire link matches it; any
 * link the pattern rejects resolves to null.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.PodcastRoute
import route.Route2

class IdPathParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildIdPathLink(link, group(3))
        }
        return null
    }

    fun buildIdPathLink(link: String?, id: String): Route2 {
        return PodcastRoute(id)
    }
}
