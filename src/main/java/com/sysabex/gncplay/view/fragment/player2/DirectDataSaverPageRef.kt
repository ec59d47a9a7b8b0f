/*
 * Zero-argument callable that forwards each call to the fragment's directDataSaverPage.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class DirectDataSaverPageRef(private val receiver: PlayerFragment) : Function0<Unit> {
    override operator fun invoke() {
        receiver.directDataSaverPage()
    }
}
