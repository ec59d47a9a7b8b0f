/*
 * Responds to the Boolean result of an action. On success it flips the view model's loading flag
 * and forwards the UI event. On failure it only prints the exception.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import kotlinx.coroutines.CoroutineScope
import uievent.UiEvent

private class ToggleLoadingState(
    private val result: response.Result<Boolean>,
    private val viewModel: AudioBookDetailViewModel,
    private val event: UiEvent
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (result) {
            is response.Result.Success -> {
                val loadingStateFlow = viewModel.loadingStateFlow
                // This emits the negation of the current value, so true becomes false and false
                // becomes true.
                loadingStateFlow.emit(!viewModel.loadingStateFlow.value)
                viewModel.handleEvent(event)
            }

            is response.Result.Failure -> result.exception.printStackTrace()
        }
    }
}
