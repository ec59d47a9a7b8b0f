/*
 * Zero-argument callable that forwards each call to the fragment's onDiscoverAudioBookClick
 * handler.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class DiscoverAudioBookClickRef(private val receiver: PlayerFragment) : Function0<Unit> {
    override operator fun invoke() {
        receiver.onDiscoverAudioBookClick()
    }
}
