/*
 * Implements FeedRepository by passing reads of offline listen, watch, audiobook and podcast
 * events to a FeedDbReader, and their deletes to a FeedDbWriter. Neither call adds logic of its
 * own. findFirstStoredValue chains three reader lookups in a fixed order. uploadOfflineFeed is the
 * only network call, and it goes through the shared RetrofitAPI singleton rather than an injected
 * dependency.
 */
package feed2

import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity
import com.sysabex.model.OfflineFeedV2
import com.sysabex.model.api.RetrofitAPI
import retrofit2.awaitResponse

class FeedOfflineRepository(
    private val feedDbReader: FeedDbReader,
    private val feedDbWriter: FeedDbWriter
) : FeedRepository {

    /**
     * Ids, including nulls, go to the writer unchanged. The same holds for the other delete
     * methods.
     */
    override suspend fun deleteListenEvents(list: List<Long?>) {
        feedDbWriter.deleteListenEvents(list)
    }

    override suspend fun deleteWatchEvents(list: List<Long?>) {
        feedDbWriter.deleteWatchEvents(list)
    }

    override suspend fun deleteAudioBookEvents(list: List<Long?>) {
        feedDbWriter.deleteAudioBookEvents(list)
    }

    /**
     * The limit goes to the reader as given. Any null list or entries come straight from the
     * reader.
     */
    override suspend fun getListenEvents(limit: Long): List<ListenEventEntity?>? {
        return feedDbReader.getListenEvents(limit)
    }

    /**
     * Returns the first non-zero of the primary, secondary and tertiary values,
     * or [defaultValue] if all of them are zero.
     */
    override suspend fun findFirstStoredValue(defaultValue: Long): Long {
        val primary = getPrimaryValue()
        if (primary != 0L) {
            return primary
        }
        // Each value is a separate suspending reader call, and later reads are skipped once one is
        // non-zero. For example, if primary is 0 and secondary is 7, the result is 7 and tertiary
        // is never read.
        val secondary = getSecondaryValue()
        if (secondary != 0L) {
            return secondary
        }
        val tertiary = getTertiaryValue()
        return if (tertiary == 0L) defaultValue else tertiary
    }

    override suspend fun deletePodcastEvents(list: List<Long?>) {
        feedDbWriter.deletePodcastEvents(list)
    }

    override suspend fun getWatchEvents(limit: Long): List<WatchEventEntity?>? {
        return feedDbReader.getWatchEvents(limit)
    }

    /**
     * Returns true only when the server answers with a successful HTTP status, and false when the
     * call is null or the status is an error; awaitResponse throws on network failure.
     */
    override suspend fun uploadOfflineFeed(offlineFeedV2: OfflineFeedV2): Boolean {
        val response = RetrofitAPI.getInstance().service.feedOfflineV2(offlineFeedV2)?.awaitResponse()
        return response?.isSuccessful == true
    }

    override suspend fun getAudioBookEvents(limit: Long): List<AudioBookEventEntity?>? {
        return feedDbReader.getAudioBookEvents(limit)
    }

    override suspend fun getPodcastEvents(limit: Long): List<PodcastEventEntity?>? {
        return feedDbReader.getPodcastEvents(limit)
    }

    /**
     * These getters are public so callers can also read each stored value on its own.
     */
    suspend fun getPrimaryValue(): Long {
        return feedDbReader.getPrimaryValue()
    }

    suspend fun getTertiaryValue(): Long {
        return feedDbReader.getTertiaryValue()
    }

    suspend fun getSecondaryValue(): Long {
        return feedDbReader.getSecondaryValue()
    }
}
