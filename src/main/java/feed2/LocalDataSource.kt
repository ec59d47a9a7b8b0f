/*
 * Serves each reader call with a single call on the matching event DAO of the given database;
 * nothing is cached between calls.
 */
package feed2

import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity

/** [FeedDbReader] over the event tables of AppDb. */
class LocalDataSource(private val db: AppDb) : FeedDbReader {

    override suspend fun getListenEvents(limit: Long): List<ListenEventEntity?>? =
        db.getListenEventDao().getTop50(limit)

    override suspend fun getWatchEvents(limit: Long): List<WatchEventEntity?>? =
        db.getWatchEventDao().getTop50(limit)

    override suspend fun getPodcastEvents(limit: Long): List<PodcastEventEntity?>? =
        db.getPodcastEventDao().getTop50(limit)

    override suspend fun getAudioBookEvents(limit: Long): List<AudioBookEventEntity?>? =
        db.getAudioBookEventDao().getTop50(limit)

    /**
     * A null from getFirstUserId (no listen events stored) becomes 0, so callers read 0 as no
     * events.
     */
    override suspend fun getPrimaryValue(): Long = db.getListenEventDao().getFirstUserId() ?: 0L

    override suspend fun getSecondaryValue(): Long = db.getWatchEventDao().getFirstUserId() ?: 0L

    /**
     * Audiobook events have no first-user lookup here; only the listen, watch and podcast tables
     * feed the three values.
     */
    override suspend fun getTertiaryValue(): Long = db.getPodcastEventDao().getFirstUserId() ?: 0L
}
