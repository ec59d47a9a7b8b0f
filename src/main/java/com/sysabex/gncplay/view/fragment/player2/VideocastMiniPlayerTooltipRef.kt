/*
 * Zero-argument callable that wraps the player view model, not the fragment, and calls its
 * videocastMiniPlayerTooltipShow.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class VideocastMiniPlayerTooltipRef(private val receiver: PlayerViewModel) : Function0<Unit> {
    override operator fun invoke() {
        receiver.videocastMiniPlayerTooltipShow()
    }
}
