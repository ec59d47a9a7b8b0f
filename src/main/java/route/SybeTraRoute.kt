/*
 * Route holding one id; its init sets routeType to 61 and it inherits BaseRoute query parsing.
 */
package route

class SybeTraRoute(
    val sybeTraId: String
) : BaseRoute() {
    init {
        routeType = 61
    }
}
