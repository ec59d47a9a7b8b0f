/*
 * Pairs an episode id with its image URL for display.
 */
package app.dratadex

data class EpisodeUIImage(
    val episodeId: String,
    val episodeImageUrl: String
)
