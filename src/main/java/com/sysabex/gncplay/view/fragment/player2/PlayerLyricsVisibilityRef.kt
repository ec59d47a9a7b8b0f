/*
 * Callable taking a Boolean that passes the visible flag straight to the fragment's
 * setPlayerLyricsVisibility.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class PlayerLyricsVisibilityRef(private val receiver: PlayerFragment) : Function1<Boolean, Unit> {
    override operator fun invoke(visible: Boolean) {
        receiver.setPlayerLyricsVisibility(visible)
    }
}
