/*
 * Callable taking a Boolean that passes the locked flag straight to the fragment's
 * lockUnlockBottomSheet.
 */
package com.sysabex.gncplay.view.fragment.player2

internal class LockUnlockBottomSheetRef(private val receiver: PlayerFragment) : Function1<Boolean, Unit> {
    override operator fun invoke(locked: Boolean) {
        receiver.lockUnlockBottomSheet(locked)
    }
}
