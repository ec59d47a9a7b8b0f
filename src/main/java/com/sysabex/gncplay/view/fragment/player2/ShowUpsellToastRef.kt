/*
 * Callable taking an UpsellType and passing it unchanged to the fragment's showUpsellToast.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.util.UpsellType

internal class ShowUpsellToastRef(private val receiver: PlayerFragment) : Function1<UpsellType, Unit> {
    override operator fun invoke(upsellType: UpsellType) {
        receiver.showUpsellToast(upsellType)
    }
}
