/*
 * Container-key route built through a secondary constructor, which assigns the key and sets
 * routeType to 66.
 */
package route

class ContainerKeyRoute : Route2 {

    val containerKey : String

    constructor(containerKey : String) : super() {
        this.containerKey = containerKey
        routeType = 66
    }
}
