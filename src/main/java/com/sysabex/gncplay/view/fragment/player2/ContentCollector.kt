/*
 * Collects player progress states and passes each non-null state's progress to the view model's
 * lyrics position, so lyrics follow playback; null states are ignored.
 */
package com.sysabex.gncplay.view.fragment.player2

import kotlinx.coroutines.flow.FlowCollector
import app.audiobook2.PlayerProgressState

/**
 * The view model given here is the only target of every collected value.
 */
class ContentCollector<T>(
    private val viewModel: PlayerViewModel
) : FlowCollector<PlayerProgressState?> {
    override suspend fun emit(value: PlayerProgressState?) {
        emitContent(value)
    }

    private fun emitContent(progressState: PlayerProgressState?) {
        progressState?.run { viewModel.updateLyricsPosition(progressState.progress) }
    }

}
