/*
 * Usable as a (PlayableMediaContent) -> Unit lambda; each call hands the clicked item unchanged to
 * the fragment's onPlayableMediaContentClick.
 */
package com.sysabex.gncplay.view.fragment.player2

import app.player.PlayableMediaContent

internal class PlayableMediaContentClickRef(private val receiver: PlayerFragment) : Function1<PlayableMediaContent, Unit> {
    override operator fun invoke(playableMediaContent: PlayableMediaContent) {
        receiver.onPlayableMediaContentClick(playableMediaContent)
    }
}
