/*
 * Maps a link that fully matches the given pattern to a ContainerRoute built from capture group 4,
 * and returns null for any link the pattern rejects.
 */
package app.deeplink2

import java.util.regex.Pattern
import route.ContainerRoute
import route.Route2

class ContainerParser(private var pattern: Pattern): Rule() {
    override fun resolve(link: String?, tabClear: Boolean): Route2? {
        pattern.matcher(link).apply {
            if (matches()) {
                return buildContainerLink(link, group(4))
            }
        }
        return null
    }

    fun buildContainerLink(link: String?, containerName: String): Route2? {
        return ContainerRoute(containerName)
    }
}
