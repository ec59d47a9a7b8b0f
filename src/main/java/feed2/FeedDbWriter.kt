/*
 * Declares the write side of stored offline feed events: one save per event kind and one delete
 * per kind that takes a list of row ids.
 */
package feed2

import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity

/** Stores offline feed events in AppDb (FeedSaver) and deletes them by id once sent. */
interface FeedDbWriter {
    suspend fun saveListenEvent(event: ListenEventEntity)

    suspend fun saveWatchEvent(event: WatchEventEntity)

    suspend fun savePodcastEvent(event: PodcastEventEntity)

    suspend fun saveAudioBookEvent(event: AudioBookEventEntity)

    /**
     * The id list may hold nulls; the AppDb implementation drops them before deleting.
     */
    suspend fun deleteListenEvents(list: List<Long?>)

    suspend fun deleteWatchEvents(list: List<Long?>)

    suspend fun deletePodcastEvents(list: List<Long?>)

    suspend fun deleteAudioBookEvents(list: List<Long?>)
}
