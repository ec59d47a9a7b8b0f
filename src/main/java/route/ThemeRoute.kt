/*
 * Theme route holding a theme id, with routeType 62 and the shared BaseRoute query parsing.
 */
package route

class ThemeRoute(
    val themeId: String
) : BaseRoute() {
    init {
        routeType = 62
    }
}
