/*
 * Holds an episode's display text and timing, keeping the source EpisodeWrapper alongside it.
 */
package app.dratadex

import com.sysabex.model.EpisodeWrapper

data class EpisodeUITitle(
    val episodeId: String,
    val title: String,
    val subTitle: String,
    val publishDate: Long,
    val duration: Int,
    val desc: String,
    val episodeWrapper: EpisodeWrapper,
)
