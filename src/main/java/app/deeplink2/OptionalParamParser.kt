/*
 * Turns a link the pattern matches in full into an InviteLinkRoute carrying capture group 3, and
 * otherwise returns null.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.InviteLinkRoute
import route.Route2

class OptionalParamParser(private val pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildOptionalParamLink(link, group(3))
        }
        return null
    }

    fun buildOptionalParamLink(link: String?, param: String?): Route2 {
        // If group 3 did not take part in the match, it is null and an empty parameter is used.
        return InviteLinkRoute(param ?: "")
    }

}
