/*
 * Podcast route holding a podcast id, with routeType 43 and BaseRoute query parsing.
 */
package route

class PodcastRoute(
    val podcastId: String
) : BaseRoute() {
    init {
        routeType = 43
    }
}
