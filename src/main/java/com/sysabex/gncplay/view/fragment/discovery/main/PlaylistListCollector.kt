/*
 * Maps each plain playlist-list result into the container section's items and emits it as a
 * ResultState. Null or empty data falls back to the view model's container state.
 * PlaylistListLoader supplies the results.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import com.sysabex.model.Playlist
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.playlistItems
import app.usecase.Result
import discover.models.DiscoverLoadState

internal class PlaylistListCollector(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) : suspend (Result<List<Playlist>>) -> Unit {
    override suspend operator fun invoke(result: Result<List<Playlist>>) {
        val data = result.getData()
        if (data.isNullOrEmpty()) {
            viewModel.emitContainerState(uiState, section)
            return
        }

        // playlistItems gets null as its second argument, where PlaylistsCollector passes the view
        // model's resourceProvider.
        val afterState = section.copy(
            list = playlistItems(data, null),
        )
        uiState.emitUiState(DiscoverLoadState.ResultState(afterState.key, afterState))
    }
}
