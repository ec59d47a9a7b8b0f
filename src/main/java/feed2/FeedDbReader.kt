package feed2

import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity

/**
 * Reads the offline feed events stored in AppDb. The argument of the get*Events calls is the user
 * id whose events are read (at most 50 a call); the primary, secondary and tertiary values are the
 * first user id that has listen, watch and podcast events (0 when there are none).
 */
interface FeedDbReader {
    suspend fun getListenEvents(limit: Long): List<ListenEventEntity?>?

    suspend fun getWatchEvents(limit: Long): List<WatchEventEntity?>?

    suspend fun getPodcastEvents(limit: Long): List<PodcastEventEntity?>?

    suspend fun getAudioBookEvents(limit: Long): List<AudioBookEventEntity?>?

    suspend fun getPrimaryValue(): Long

    suspend fun getSecondaryValue(): Long

    suspend fun getTertiaryValue(): Long
}
