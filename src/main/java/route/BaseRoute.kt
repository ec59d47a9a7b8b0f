package route

import app.deeplink.DeeplinkParser

/**
 * The three fields can change only through parseUrl.
 */
abstract class BaseRoute : Route2() {
    var actionFrom = ""
        private set
    var addToQueue = false
        private set
    var containerName = ""
        private set

    // Reads the query parameters shared by all content routes from a deeplink URL.
    fun parseUrl(url: String) {
        actionFrom = DeeplinkParser.getQueryParam(url, "actionFrom", "")
        addToQueue = DeeplinkParser.getBooleanParam(url, "addToQueue", false)
        containerName = DeeplinkParser.getQueryParam(url, "containerName", "")
    }
}
