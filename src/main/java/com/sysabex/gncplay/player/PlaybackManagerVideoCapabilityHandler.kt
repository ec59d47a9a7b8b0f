/*
 * Decides how to act once a queue item's video capability is known. EXCLUSIVE, or NORMAL without
 * fallback, plays the item and refreshes its recommendations. Otherwise a completed request goes
 * back to the manager's play-request handling. Any other request reports error 3 and turns shuffle
 * on.
 */
package com.sysabex.gncplay.player

import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.isCompleted
import com.sysabex.gncplay.base.capability.data.VideoCapability

class PlaybackManagerVideoCapabilityHandler(private val allowFallback: Boolean, private val manager: PlaybackManager, private val item: MediaSessionCompat.QueueItem, private val request: PlayRequest) {

    suspend operator fun invoke(videoCapability: VideoCapability) {
        when {
            videoCapability == VideoCapability.EXCLUSIVE || (videoCapability == VideoCapability.NORMAL && !allowFallback) -> {
                manager.player.playItem(item, request)
                manager.recommendManager.refreshRecommendedMedia(item)
            }
            // This branch is reached for NORMAL with fallback allowed, or for any other
            // capability.
            request.isCompleted -> manager.onPlayRequested(request)
            else -> {
                manager.queueManager.notifyError(3)
                manager.player.setShuffleEnabled(true)
            }
        }
    }
}
