/*
 * Converts podcast and episode models into UI image and title holders.
 */
package app.dratadex

import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast

fun EpisodeWrapper.toEpisodeUIImage() = EpisodeUIImage(id, imageUrl)

fun Podcast.toPodcastUIImage() = PodcastUIImage(id, imageUrl)

/**
 * title gets podcastName and subTitle gets the episode name.
 */
fun EpisodeWrapper.toEpisodeUITitle() = EpisodeUITitle(
    id,
    podcastName,
    name,
    publishDate,
    duration,
    description,
    this
)

/**
 * Null publisher becomes empty; null isExplicit becomes false.
 */
fun Podcast.toPodcastUITitle() = PodcastUITitle(id, name, publisher.orEmpty(), isExplicit ?: false)
