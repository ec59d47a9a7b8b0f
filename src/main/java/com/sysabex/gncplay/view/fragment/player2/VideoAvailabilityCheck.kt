/*
 * Decides whether video can be offered. The answer is always yes when online, and otherwise yes
 * only for video content or when a downloaded video file exists.
 */
package com.sysabex.gncplay.view.fragment.player2

import android.support.v4.media.MediaMetadataCompat
import com.sysabex.gncplay.manager.IOManager
import app.player.PlayableMediaContent
import network.ConnectionState

suspend fun isVideoAvailable(
    state: ConnectionState,
    mediaMetadata: MediaMetadataCompat?,
    contentType: PlayableMediaContent
): Boolean {
    // The file key is the media id followed by "_video". With no metadata the key is just
    // "_video".
    val isVideoDownloaded = IOManager.getInstance().isFileAvailable(mediaMetadata?.description?.mediaId.orEmpty() + "_video")
    val isAvailableMedia = (contentType == PlayableMediaContent.VIDEO || isVideoDownloaded)

    return state == ConnectionState.STATE_ONLINE || isAvailableMedia
}
