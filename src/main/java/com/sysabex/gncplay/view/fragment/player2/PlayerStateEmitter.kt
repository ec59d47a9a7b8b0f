/*
 * Passes a sleep-mode state on to the view model's mutableSleepModeState flow.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.gncplay.player.SleepModeState

suspend fun PlayerViewModel.emitPlayerState(playerState: SleepModeState) {
    this.mutableSleepModeState.emit(playerState)
}
