/*
 * Resolves a link to a ContainerDetailRoute named by capture group 4 when the pattern matches the
 * entire link; partial matches and non-matching links yield null.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.ContainerDetailRoute
import route.Route2

class ContainerPathParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches())
                return buildContainerPathLink(link, group(4))
        }
        return null
    }

    fun buildContainerPathLink(link: String?, containerName: String): Route2? {
        return ContainerDetailRoute(containerName)
    }
}
