/*
 * Route holding a tab name; its init sets routeType to 63, without BaseRoute query fields.
 */
package route

class TabRoute(val tabName: String) : Route2() {
    init {
        routeType = 63
    }
}
