/*
 * Wraps the whole link, unchanged, in a UrlRoute when the pattern matches all of it; links the
 * pattern rejects resolve to null.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.Route2
import route.UrlRoute

class UrlParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildUrlLink(link!!)
        }
        return null
    }

    fun buildUrlLink(url: String): Route2 {
        return UrlRoute(url)
    }
}
