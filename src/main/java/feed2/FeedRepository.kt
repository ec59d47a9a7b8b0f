package feed2

import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity
import com.sysabex.model.OfflineFeedV2

/**
 * The offline feed as the sender sees it (FeedOfflineRepository): stored events by user, the first
 * user that has events, deleting sent events and uploading a feed.
 */
interface FeedRepository {
    suspend fun getListenEvents(limit: Long): List<ListenEventEntity?>?

    suspend fun getWatchEvents(limit: Long): List<WatchEventEntity?>?

    suspend fun getPodcastEvents(limit: Long): List<PodcastEventEntity?>?

    suspend fun getAudioBookEvents(limit: Long): List<AudioBookEventEntity?>?

    suspend fun findFirstStoredValue(defaultValue: Long): Long

    suspend fun deleteListenEvents(list: List<Long?>)

    suspend fun deleteWatchEvents(list: List<Long?>)

    suspend fun deletePodcastEvents(list: List<Long?>)

    suspend fun deleteAudioBookEvents(list: List<Long?>)

    suspend fun uploadOfflineFeed(offlineFeedV2: OfflineFeedV2): Boolean
}
