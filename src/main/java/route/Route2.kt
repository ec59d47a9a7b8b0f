package route

/**
 * A deeplink's destination, as the deeplink rules (app.deeplink2) resolve it. Each subclass sets
 * its routeType code; a route built from a plain url keeps it in url.
 */
open class Route2 {
    var routeType: Int = 0
    var url: String = ""
}
