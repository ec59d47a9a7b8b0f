/*
 * Maps a link that fully matches the pattern to a ThemeRoute whose id is capture group 4; resolve
 * returns null when the pattern does not match.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.Route2
import route.ThemeRoute

class NullableIdParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildNullableIdLink(link, group(4))
        }
        return null
    }

    fun buildNullableIdLink(link: String?, id: String): Route2? {
        return ThemeRoute(id)
    }
}
