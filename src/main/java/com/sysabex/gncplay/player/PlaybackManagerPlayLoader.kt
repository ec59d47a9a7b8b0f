/*
 * Prepares and starts playback of one queue item inside a coroutine. It first settles the
 * request's start position from the item's extras or from the listened-media history. It then
 * applies the manager's playback speed, resets the player, turns off queue prefetch and starts the
 * item. Finally it refreshes recommendations and queries the item's favorite status.
 */
package com.sysabex.gncplay.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import app.dratadex.ListenedMediaCounter
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.isPlayableMediaContentChanged
import kotlinx.coroutines.CoroutineScope

class PlaybackManagerPlayLoader(private val request: PlayRequest, private val item: MediaSessionCompat.QueueItem, private val mediaType: Long, private val manager: PlaybackManager) {

    suspend operator fun invoke(it: CoroutineScope) {
        // The position is recomputed only when the content is unchanged or no position was set.
        // Otherwise the request's own position is kept.
        if (!request.isPlayableMediaContentChanged || request.lastPosition == 0L) {
            val mediaParentId = item.description?.extras?.getString("extra_media_parent_id").orEmpty()
            val mediaId = item.description.mediaId.orEmpty()
            val lastListenedDuration = item.description?.extras?.getLong("extra.media.last.listened.duration", 0) ?: 0L
            // Example: a 200 s duration with 180000 ms listened leaves 20000 ms, so playback
            // restarts at 0. With 100000 ms listened, 100000 ms remain and playback resumes there.
            if (lastListenedDuration != 0L) {
                val extraDuration = item.description?.extras?.getInt("extra.media.duration.second", 0) ?: 0
                // Resume only when more than 30 seconds remain
                if (((extraDuration * 1000) - lastListenedDuration) <= 30000)
                    request.lastPosition = 0L
                else
                    request.lastPosition = lastListenedDuration

            } else {
                // When the extras hold no listened duration, the stored listen history for this
                // id, type and parent is used, or 0 when there is none.
                request.lastPosition = ListenedMediaCounter
                        .getInstance()
                        .getListenedItem(mediaId, mediaType.toInt(), mediaParentId)
                        ?.listenDuration
                        ?: 0L
            }
        }
        manager.player.setPlaybackSpeed(manager.getPlaybackSpeed())
        manager.player.reset()
        manager.queueManager.setPrefetchEnabled(false)
        // LocalPlayback.play picks the item's audio or video content (kept for the same item).
        manager.player.play()
        // The request passed here carries the start position settled above.
        manager.player.playItem(item, request)
        manager.recommendManager.refreshRecommendedMedia(item)
        manager.favoriteManager.queryFavoriteStatus(
            Bundle().apply { putString("extra.media.id", item.description.mediaId) },
            PlaybackManagerSongSelectListener(manager, item.description.mediaId.orEmpty())
        )
    }
}
