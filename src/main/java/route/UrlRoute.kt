/*
 * The init sets routeType to 49 and copies the constructor url into the inherited url property.
 */
package route

class UrlRoute(url: String) : Route2() {
    init {
        this.routeType = 49
        this.url = url
    }
}
