/*
 * Turns a link into a ContainerKeyRoute when the pattern matches the whole link, passing capture
 * group 4 as the container key; otherwise resolve returns null.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.ContainerKeyRoute
import route.Route2

class ContainerKeyParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildContainerKeyLink(link, group(4))
        }
        return null
    }

    fun buildContainerKeyLink(link: String?, containerKey: String): Route2? {
        return ContainerKeyRoute(containerKey)
    }
}
