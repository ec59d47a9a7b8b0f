/*
 * Route carrying a container name; its init sets routeType to 64, with no BaseRoute parsing.
 */
package route

class ContainerRoute(val containerName: String) : Route2() {
    init {
        routeType = 64
    }
}
