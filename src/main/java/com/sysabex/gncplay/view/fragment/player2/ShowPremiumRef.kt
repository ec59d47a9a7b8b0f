/*
 * Zero-argument callable that forwards each call to the fragment's showPremium.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class ShowPremiumRef(private val receiver: PlayerFragment) : Function0<Unit> {
    override operator fun invoke() {
        receiver.showPremium()
    }
}
