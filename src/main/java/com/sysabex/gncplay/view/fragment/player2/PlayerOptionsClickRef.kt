/*
 * Zero-argument callable that forwards each call to the fragment's playerOptionsClick.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class PlayerOptionsClickRef(private val receiver: PlayerFragment) : Function0<Unit> {
    override operator fun invoke() {
        receiver.playerOptionsClick()
    }
}
