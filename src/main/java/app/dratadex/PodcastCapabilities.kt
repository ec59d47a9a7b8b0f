/*
 * Describes which offline, share, filter and sort features a podcast supports, with every mode
 * NONE by default.
 */
package app.dratadex

import app.media3.FilterMode
import app.media3.OfflineState
import app.media3.ShareMode
import app.media3.SortableMode
import com.sysabex.model.Podcast

data class PodcastCapabilities(
    val offlineCapability: OfflineState = OfflineState.NONE,
    val shareCapability: ShareMode = ShareMode.NONE,
    val filterCapability: FilterMode = FilterMode.NONE,
    val sorCapability: SortableMode = SortableMode.NONE,
) {
    companion object Factory {
        /**
         * Gives any Podcast filtering only, leaving offline, share and sort at NONE; the Podcast's
         * own fields are not read.
         */
        fun Podcast.forPodcast() : PodcastCapabilities {
            return PodcastCapabilities(
                filterCapability = FilterMode.FILTERABLE
            )
        }
    }
}
