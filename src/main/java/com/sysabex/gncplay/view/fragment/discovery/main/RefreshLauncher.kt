package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.DiscoverState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Emits the dismissed state from the view model scope.
 */
class RefreshLauncher(private val viewModel: DiscoverViewModel2) {
    /**
     * This returns at once. The emit runs in a coroutine on viewModelScope, so it does not run
     * once that scope is cancelled.
     */
    operator fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.mutableEvents.emit(DiscoverState.DismissedState)
        }
    }
}
