package actions

import com.sysabex.model.Podcast

/**
 * The podcast that a "remove from liked podcasts" action of My Music applies to.
 */
data class RemoveLikedPodcastAction(
    val podcast: Podcast
)
