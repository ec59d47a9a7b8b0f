/*
 * Converts each container-playlist result from PagedPlaylistsLoader into the section's items plus
 * its page count. The result is then emitted as a ResultState keyed by the copied section.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import com.sysabex.model.ContainerPlaylistResult
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.playlistItems
import app.usecase.Result
import discover.models.DiscoverLoadState

/** Maps a playlist container result into the section; falls back to the container state when empty. */
internal class PlaylistsCollector(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) : suspend (Result<ContainerPlaylistResult>) -> Unit {
    override suspend operator fun invoke(result: Result<ContainerPlaylistResult>) {
        val data = result.getData()
        // A null payload reaches the fallback, and so does a payload whose list is null or empty,
        // so a non-null result alone is not enough to emit.
        if (data == null || data.list.isNullOrEmpty()) {
            viewModel.emitContainerState(uiState, section)
            return
        }

        // numOfPages comes from the result's page info and is stored with the items, so both
        // describe the same response.
        val afterState = section.copy(
            list = playlistItems(data.list, viewModel.resourceProvider),
            numOfPages = data.page.numOfPages,
        )
        uiState.emitUiState(DiscoverLoadState.ResultState(afterState.key, afterState))
    }
}
