/*
 * Zero-argument callable that forwards each call to the fragment's onSleepModeClick.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class SleepModeClickRef(private val receiver: PlayerFragment) : Function0<Unit> {
    override operator fun invoke() {
        receiver.onSleepModeClick()
    }
}
