/*
 * Route whose full path appends the id, e.g. wp.detail/42.
 */
package navigation

class WpDetailRoute(private val id: String) : AppRoute("wp.detail") {
    override fun getFullPath(): String = "$basePath/$id"

    companion object
}
