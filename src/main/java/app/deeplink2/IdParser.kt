/*
 * Resolves links that fully match the pattern to an AudioBookRoute carrying capture group 3 as its
 * id, and returns null when the link does not match.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.AudioBookRoute
import route.Route2

class IdParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildIdLink(link, group(3))
        }
        return null
    }

    fun buildIdLink(link: String?, id: String): Route2 {
        return AudioBookRoute(id)
    }

}
