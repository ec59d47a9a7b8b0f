/*
 * Resolves a link that the pattern matches in full to a SybeTraRoute, using capture group 4 as its
 * id, and yields null for any other link.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.SybeTraRoute
import route.Route2

class ParamParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches()) {
                return buildParamLink(link, group(4))
            }
        }
        return null
    }

    fun buildParamLink(link: String?, sybeTraId: String): Route2 {
        return SybeTraRoute(sybeTraId)
    }
}
