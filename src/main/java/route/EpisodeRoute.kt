/*
 * Episode route holding a podcast id and an episode id, with routeType 44 and BaseRoute query
 * parsing.
 */
package route

class EpisodeRoute(
    val podcastId: String,
    val episodeId: String
) : BaseRoute() {
    init {
        routeType = 44
    }
}
