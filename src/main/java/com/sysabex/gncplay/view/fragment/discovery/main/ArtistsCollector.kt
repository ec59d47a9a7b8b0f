/*
 * Turns each artist-list result into UI state for a container section. A non-empty list replaces
 * the section's items and is emitted as a ResultState keyed by the copied section. Otherwise the
 * view model's container fallback is used. ArtistsLoader feeds it results.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import com.sysabex.model.Artist
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.artistItems
import app.usecase.Result
import discover.models.DiscoverLoadState

internal class ArtistsCollector(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) : suspend (Result<List<Artist>>) -> Unit {
    override suspend operator fun invoke(result: Result<List<Artist>>) {
        val data = result.getData()
        // Null and empty data are treated alike, and either one returns here without emitting a
        // ResultState.
        if (data.isNullOrEmpty()) {
            viewModel.emitContainerState(uiState, section)
            return
        }

        val afterState = section.copy(
            list = artistItems(data)
        )
        uiState.emitUiState(DiscoverLoadState.ResultState(afterState.key, afterState))
    }
}
