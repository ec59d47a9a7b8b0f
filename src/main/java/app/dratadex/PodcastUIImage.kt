/*
 * Pairs a numeric podcast id with its image URL for display.
 */
package app.dratadex

data class PodcastUIImage(
    val podcastId: Long,
    val podcastImageUrl: String,
)
