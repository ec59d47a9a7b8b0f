/*
 * Callable taking a media id string and forwarding it unchanged to the fragment's playQueueItem.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class PlayQueueItemRef(private val receiver: PlayerFragment) : Function1<String, Unit> {
    override operator fun invoke(mediaId: String) {
        receiver.playQueueItem(mediaId)
    }
}
