/*
 * Podcast display text; the subtitle holds the publisher, empty when absent.
 */
package app.dratadex

data class PodcastUITitle(
    val podcastId: Long,
    val podcastTitle: String,
    val podcastSubtitle: String,
    val isExplicit: Boolean,
)
