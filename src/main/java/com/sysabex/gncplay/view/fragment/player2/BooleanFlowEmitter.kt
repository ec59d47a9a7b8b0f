/*
 * Forwards the given flag to the view model's mutableIsReady flow through a suspending emit.
 */
package com.sysabex.gncplay.view.fragment.player2

suspend fun PlayerViewModel.emitVisibility(enabled: Boolean) {
    mutableIsReady.emit(enabled)
}
