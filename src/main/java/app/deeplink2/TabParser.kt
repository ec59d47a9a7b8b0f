/*
 * Routes a link that the pattern matches completely to a TabRoute named by capture group 4,
 * returning null for non-matching links.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.Route2
import route.TabRoute

class TabParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches()) {
                return buildTabLink(link, group(4))
            }
        }
        return null
    }

    fun buildTabLink(link: String?, tabName: String): Route2? {
        return TabRoute(tabName)
    }
}
