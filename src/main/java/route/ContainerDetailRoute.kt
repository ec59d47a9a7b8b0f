/*
 * Route carrying a container name; its init sets routeType to 65, without BaseRoute query fields.
 */
package route

class ContainerDetailRoute(val containerName: String) : Route2() {
    init {
        routeType = 65
    }
}
