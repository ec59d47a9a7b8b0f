/*
 * Callable that forwards the media metadata, which may be null, unchanged to the fragment's
 * onPlayerHeaderClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import android.support.v4.media.MediaMetadataCompat

internal class PlayerHeaderClickRef(private val receiver: PlayerFragment) : Function1<MediaMetadataCompat?, Unit> {
    override operator fun invoke(metadata: MediaMetadataCompat?) {
        receiver.onPlayerHeaderClick(metadata)
    }
}
