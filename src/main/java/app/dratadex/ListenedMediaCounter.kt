/*
 * Receives playback progress for queue items and routes it by the media type carried in the item's
 * extras. Podcast episodes (type 5) are logged to the podcast feed manager and stored as
 * ListenedMediaItem rows through the DAO. Audiobook episodes (type 6) are reported to the
 * audiobook feed manager and passed to the current player. A single instance is created by
 * initialize and read by getInstance, so initialize must run first. The player is set through
 * onPlayerChanged and stays null until then.
 */
package app.dratadex

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.player.PlayerController
import feed.sync.EvsaToManager
import app.audiobook3.AudioBookFeedManager
import core.CoroutineScopeProvider
import logging2.LoggerHolder
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch
import time.Duration.DurationAmount

class ListenedMediaCounter(
        private val scopeProvider: CoroutineScopeProvider,
        val listenedMediaDao: ListenedMediaDao,
        private val podcastFeedManager: EvsaToManager,
        private val audioBookFeedManager: AudioBookFeedManager,
) : ListenedMediaSource {

    var player: PlayerController? = null
        private set

    companion object {

        private var instance: ListenedMediaSource? = null
            private set

        @JvmStatic
        fun initialize(scopeProvider: CoroutineScopeProvider, context: Context, podcastFeedManager: EvsaToManager, audioBookFeedManager: AudioBookFeedManager) {
            instance = ListenedMediaCounter(
                    scopeProvider,
                AppDb.getInstance(context).getSearchDao(),
                    podcastFeedManager,
                    audioBookFeedManager
                )
        }

        fun getInstance(): ListenedMediaSource {
            // Throws NullPointerException if initialize has not run yet.
            return instance!!
        }
    }

    /**
     * Runs asynchronously in the provided scope as a read-modify-write of one row. A new row takes
     * the arguments as given. An existing row gets the new duration and time, but its completion
     * flag changes only while isListening() is true.
     */
    private fun saveListenedMedia(mediaId: String, mediaType: Long, mediaParentId: String, listenDuration: Long, totalDuration: Long, listenCompleted: Int, totalDurationWhenCompletion: Long, lastListenTime: Long) {
        scopeProvider.scope.launch {
            val existing = getListenedItem(mediaId, mediaType.toInt(), mediaParentId)
            val item = existing ?: ListenedMediaItem(mediaId, mediaType.toInt(), mediaParentId, listenDuration, totalDuration, listenCompleted, totalDurationWhenCompletion, lastListenTime)

            if (existing != null) {
                item.listenDuration = listenDuration
                item.totalDurationWhenCompletion = totalDurationWhenCompletion

                if (item.isListening()) {
                    item.listenCompleted = listenCompleted
                }

                // A total duration already recorded as positive is kept, and later values replace
                // it only while it is zero or negative.
                if (item.totalDuration <= 0) {
                    item.totalDuration = totalDuration
                }

                // never store more listened time than the known total duration
                if (item.totalDuration != 0L && item.listenDuration > item.totalDuration) {
                    item.listenDuration = item.totalDuration

                    if (item.isListening())
                        item.listenCompleted = 1
                }

                item.lastListenTime = lastListenTime
            }

            listenedMediaDao.insert(item)
        }
    }

    override suspend fun getListenedItems(mediaType: Int, mediaParentId: String): List<ListenedMediaItem>? {
        return listenedMediaDao.getListenedItems(mediaType, mediaParentId)
    }

    override suspend fun getListenedItem(mediaId: String, mediaType: Int, mediaParentId: String): ListenedMediaItem? {
        return listenedMediaDao.getListenedItem(mediaId, mediaType, mediaParentId)
    }

    override fun onQueueItemUpdate(queueItem: MediaSessionCompat.QueueItem?, isListenCompleted: Boolean, currentPosition: Long, duration: Long) {
        if (queueItem == null) return

        // Positions under 1000, one second in milliseconds, are dropped entirely, with no storing,
        // reporting or logging.
        if (currentPosition < 1000) return

        val mediaId = queueItem.description.mediaId ?: ""
        val mediaType = queueItem.description?.extras?.getLong("extra.media.type") ?: 0L
        val mediaParentId = queueItem.description?.extras?.getString("extra_media_parent_id") ?: ""
        // A completed item counts as fully listened, whatever the current position.
        val listenDuration = if (isListenCompleted) duration else currentPosition
        val totalDurationWhenCompletion = if (isListenCompleted) duration else 0L
        // Wall-clock time converted to epoch seconds, the unit stored in lastListenTime.
        val lastListenTime = DurationAmount(System.currentTimeMillis(), TimeUnit.MILLISECONDS).toSeconds()

        // 5: podcast episode, 6: audio book episode
        if (mediaType == 5L) {
            // Both ids are parsed with toLong, so they must be numeric, or a NumberFormatException
            // is thrown.
            podcastFeedManager.logListenEvent(mediaParentId.toLong(), mediaId.toLong(), currentPosition)
            saveListenedMedia(mediaId, mediaType, mediaParentId, listenDuration, duration, if (isListenCompleted) 1 else 0, totalDurationWhenCompletion, lastListenTime)
        } else if (mediaType == 6L) {
            // Audiobook positions go out in seconds. Unlike podcast episodes, they are not stored
            // through saveListenedMedia here.
            val position = DurationAmount(listenDuration, TimeUnit.MILLISECONDS).toSeconds()
            audioBookFeedManager.reportPlayback(mediaParentId.toLong(), mediaId.toLong(), position, lastListenTime)

            if (duration > 0) {
                // For example, a position of 3600000 with a duration of 3600000 counts as
                // completed even when the completion flag is false.
                val isCompleted = currentPosition >= duration || isListenCompleted
                player?.loadQueueItem(queueItem, position, lastListenTime, isCompleted)
            }
        }

        // Runs for every type that got past the early returns, including types other than 5 and 6,
        // which are otherwise ignored.
        LoggerHolder.logger.info("ListenedMediaCounter", "inserted : $mediaId, currentPosition: $listenDuration isListenCompleted: ${if (isListenCompleted) 1 else 0}")
    }

    override fun onPlayerChanged(player: PlayerController?) {
       this.player = player
    }
}
