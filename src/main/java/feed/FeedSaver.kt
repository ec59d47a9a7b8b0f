/*
 * Filters playback events by duration and play type and queues the qualifying ones for storage
 * through FeedDbWriter. saveEvent looks up a play type, decides whether to record, builds
 * EventParams from connectivity, timestamp, duration and user, then maps the event by media type.
 * Each persist method logs and launches the write on the provided scope, so saveEvent returns
 * before the write completes. initialize must run before getInstance.
 */
package feed

import android.annotation.SuppressLint
import app.logging.Logger
import app.session.AppStateChecker
import feed2.FeedDbWriter
import kotlinx.coroutines.launch
import network.Connectivity
import core.CoroutineScopeProvider
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.feedOffline.model.AudioBookEventEntity
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity
import com.sysabex.gncplay.feedOffline.model.PodcastEventEntity
import com.sysabex.gncplay.feedOffline.model.WatchEventEntity

/**
 * Persists qualifying media events (listen/watch/podcast/audiobook) through the feed writer.
 */
public class FeedSaver(
        private val scope: CoroutineScopeProvider,
        private val feedWriter: FeedDbWriter,
        private val connectivity: Connectivity,
        private val timeProvider: SettingsProvider,
        private val ioManager: AppStateChecker,
        private val logger: Logger) {
    public companion object {

        /**
         * Volatile, so an instance set under initialize's lock is visible to threads calling
         * getInstance without locking.
         */
        @SuppressLint("StaticFieldLeak") @Volatile private var instance: FeedSaver? = null

        @JvmStatic
        public fun initialize(
                scope: CoroutineScopeProvider,
                feedWriter: FeedDbWriter,
                connectivity: Connectivity,
                timeProvider: SettingsProvider,
                ioManager: AppStateChecker,
                logger: Logger) {
            synchronized(this) {
                // Only the first call creates the instance; later calls with other dependencies
                // are ignored.
                if (instance == null) {
                    instance = FeedSaver(scope, feedWriter, connectivity, timeProvider, ioManager, logger)
                }
            }
        }

        /**
         * Throws NullPointerException if initialize has not run yet.
         */
        @JvmStatic
        public fun getInstance(): FeedSaver = instance!!
    }

    private fun persistListenEvent(entity: ListenEventEntity) {
        logger.log("FEEDSAVER", "persistListenEvent: $entity")
        // The write runs in the launched coroutine, and a failure there is not reported back to
        // saveEvent's caller.
        scope.scope.launch { feedWriter.saveListenEvent(entity) }
    }

    private fun persistWatchEvent(entity: WatchEventEntity) {
        logger.log("FEEDSAVER", "persistWatchEvent: $entity")
        scope.scope.launch { feedWriter.saveWatchEvent(entity) }
    }

    private fun persistPodcastEvent(entity: PodcastEventEntity) {
        logger.log("FEEDSAVER", "persistPodcastEvent: $entity")
        scope.scope.launch { feedWriter.savePodcastEvent(entity) }
    }

    private fun persistAudioBookEvent(entity: AudioBookEventEntity) {
        logger.log("FEEDSAVER", "persistAudioBookEvent: $entity")
        scope.scope.launch { feedWriter.saveAudioBookEvent(entity) }
    }

    public fun saveEvent(userId: Long, extractedEvent: ExtractedEvent, seconds: Int) {
        // Null or empty media ids are dropped without any log.
        if (extractedEvent.mediaId.isNullOrEmpty()) return
        val mediaType = extractedEvent.mediaType
        val id = extractedEvent.mediaId!!
        var playTypeId: Long = ioManager.getCacheExpiry(id, mediaType)

        val shouldRecord: Boolean
        // Podcast (5) and audiobook (6) events only need a non-zero duration.
        if (mediaType == 5 || mediaType == 6) {
            // For example, mediaType 5 with play type 3 is stored as play type 0; a 0-second event
            // is skipped, while a 1-second one is recorded.
            if (playTypeId == 3L) playTypeId = 0
            shouldRecord = seconds >= 1
        } else {
            // With a threshold of 20, a 30-second event with play type 2 is recorded, but with
            // play type 0 it is not.
            shouldRecord = timeProvider.getPlayerOptionValue() <= seconds && isPlayableType(playTypeId)
        }

        if (!shouldRecord) {
            logger.log(
                    "FEEDSAVER",
                    "persist not matched mediaType: $mediaType - playtype: $playTypeId seconds: $seconds")
            return
        }

        // Connectivity is sampled once per event here and picks the online or offline shape for
        // watch and listen entities.
        val params = EventParams(connectivity.isConnected(), playTypeId, timeProvider.getCurrentTimestamp(), seconds, userId)
        // Type 1 becomes a watch entity and type 2 a listen entity; any other type that passed the
        // check is only logged.
        when (extractedEvent.mediaType) {
            1 -> persistWatchEvent(extractedEvent.toWatchEventEntity(params))
            2 -> persistListenEvent(extractedEvent.toListenEventEntity(params))
            5 -> persistPodcastEvent(extractedEvent.toPodcastEventEntity(params))
            6 -> persistAudioBookEvent(extractedEvent.toAudioBookEventEntity(params))
            else -> logger.log("FEEDSAVER", "persist not matched mediaType: $extractedEvent")
        }
    }
}
