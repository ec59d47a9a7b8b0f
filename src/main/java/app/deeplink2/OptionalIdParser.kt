/*
 * Builds an InviteRoute from capture group 3 of a link the pattern matches in full, and otherwise
 * returns null.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.InviteRoute
import route.Route2

class OptionalIdParser(private val pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildOptionalIdLink(link, group(3))
        }
        return null
    }

    fun buildOptionalIdLink(link: String?, id: String?): Route2 {
        // Group 3 is null when that group took no part in the match, and the id then becomes
        // empty.
        return InviteRoute(id ?: "")
    }

}
