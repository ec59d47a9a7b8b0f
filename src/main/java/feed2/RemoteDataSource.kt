/*
 * Writes offline feed events through AppDb's four event DAOs, one insert per save and one batch
 * delete per kind; each call goes straight to its DAO with no batching or caching of its own.
 */
package feed2

import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity

/** [FeedDbWriter] over the event tables of AppDb; null ids in a delete list match no row. */
class RemoteDataSource(private val db: AppDb) : FeedDbWriter {

    /**
     * Nothing here checks for an event already stored; what a repeated insert does is left to the
     * DAO.
     */
    override suspend fun saveListenEvent(event: ListenEventEntity) {
        db.getListenEventDao().insert(event)
    }

    override suspend fun saveWatchEvent(event: WatchEventEntity) {
        db.getWatchEventDao().insert(event)
    }

    override suspend fun savePodcastEvent(event: PodcastEventEntity) {
        db.getPodcastEventDao().insert(event)
    }

    override suspend fun saveAudioBookEvent(event: AudioBookEventEntity) {
        db.getAudioBookEventDao().insert(event)
    }

    /**
     * filterNotNull turns [3, null, 7] into [3, 7] before the delete, and a list holding only
     * nulls reaches deleteItems as an empty list.
     */
    override suspend fun deleteListenEvents(list: List<Long?>) {
        db.getListenEventDao().deleteItems(list.filterNotNull())
    }

    override suspend fun deleteWatchEvents(list: List<Long?>) {
        db.getWatchEventDao().deleteItems(list.filterNotNull())
    }

    override suspend fun deletePodcastEvents(list: List<Long?>) {
        db.getPodcastEventDao().deleteItems(list.filterNotNull())
    }

    override suspend fun deleteAudioBookEvents(list: List<Long?>) {
        db.getAudioBookEventDao().deleteItems(list.filterNotNull())
    }
}
