/*
 * Contract for reading stored listening progress and for receiving playback updates (active queue
 * item, playing state, position and total duration), plus the current player.
 */
package app.dratadex

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import com.sysabex.gncplay.player.PlayerController

interface ListenedMediaSource {

    suspend fun getListenedItems(mediaType: Int, mediaParentId: String): List<ListenedMediaItem>?

    suspend fun getListenedItem(mediaId: String, mediaType: Int, mediaParentId: String): ListenedMediaItem?

    fun onQueueItemUpdate(
        activeQueueItem: QueueItem?,
        isPlaying: Boolean,
        playbackPosition: Long,
        totalDuration: Long
    )

    /**
     * Accepts null, so the current player can be cleared.
     */
    fun onPlayerChanged(player: PlayerController?)

}
