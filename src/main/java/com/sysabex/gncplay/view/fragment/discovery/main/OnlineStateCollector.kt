/*
 * Maps each connection state onto the view model's loading flag, emitting true for every state
 * other than STATE_ONLINE.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import network.ConnectionState

/**
 * Marks the current network availability state.
 */
class OnlineStateCollector(private val viewModel: DiscoverViewModel2) {
    suspend operator fun invoke(connectionState: ConnectionState) {
        val isOffline = connectionState != ConnectionState.STATE_ONLINE
        viewModel.loadingState.emit(isOffline)
    }
}
