/*
 * Decides whether to start a queue item once its feature capability is known. The item plays when
 * the capability is AVAILABLE, or whenever fallback is not allowed. Playing means starting the
 * item, refreshing recommendations and querying its favorite status. Only a capability other than
 * AVAILABLE with fallback allowed turns on shuffle and reports error 6 to the queue manager.
 */
package com.sysabex.gncplay.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.base.capability.data.FeatureCapability

class PlaybackManagerFeatureCapabilityHandler(private val allowFallback: Boolean, private val manager: PlaybackManager, private val item: MediaSessionCompat.QueueItem, private val request: PlayRequest) {

    suspend operator fun invoke(featureCapability: FeatureCapability) {
        when {
            featureCapability == FeatureCapability.AVAILABLE -> {
                manager.player.playItem(item, request)
                manager.recommendManager.refreshRecommendedMedia(item)
                // The listener stores the returned favorite state in the queue under this media id
                // and then refreshes the media session.
                manager.favoriteManager.queryFavoriteStatus(
                    Bundle().apply { putString("extra.media.id", item.description.mediaId) },
                    PlaybackManagerSongSelectListener(manager, item.description.mediaId.orEmpty())
                )
            }
            // This branch is reached only when the capability is not AVAILABLE.
            allowFallback -> {
                manager.player.setShuffleEnabled(true)
                manager.queueManager.notifyError(6)
            }
            else -> {
                // Without fallback the item still plays, through the same three steps as the
                // AVAILABLE branch, even though the capability is not AVAILABLE.
                manager.player.playItem(item, request)
                manager.recommendManager.refreshRecommendedMedia(item)
                manager.favoriteManager.queryFavoriteStatus(
                    Bundle().apply { putString("extra.media.id", item.description.mediaId) },
                    PlaybackManagerSongSelectListener(manager, item.description.mediaId.orEmpty())
                )
            }
        }
    }
}
