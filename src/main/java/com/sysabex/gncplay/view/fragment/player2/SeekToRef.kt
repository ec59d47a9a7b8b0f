/*
 * Callable taking a Long position and passing it unchanged to the fragment's seekTo.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class SeekToRef(private val receiver: PlayerFragment) : Function1<Long, Unit> {
    override operator fun invoke(position: Long) {
        receiver.seekTo(position)
    }
}
