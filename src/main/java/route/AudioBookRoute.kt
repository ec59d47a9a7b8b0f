/*
 * Audiobook route: its init sets the inherited routeType to 59, and it gets parseUrl from
 * BaseRoute.
 */
package route

class AudioBookRoute(
    val audioBookId: String
) : BaseRoute() {
    init {
        routeType = 59
    }
}
