/*
 * Returns the holder's uiState as a plain Flow of load states; although declared suspend, it only
 * reads the property.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.DiscoverLoadState
import app.compose.toolbar.SectionUiStateData
import kotlinx.coroutines.flow.Flow

/**
 * Extract stateFlow
 */
internal class StateFlowProvider {
    suspend operator fun invoke(
        holder: SectionUiStateData
    ): Flow<DiscoverLoadState> = holder.uiState
}
