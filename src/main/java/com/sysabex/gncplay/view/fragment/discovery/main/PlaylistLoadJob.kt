/*
 * Loads cached playlists for a discovery container section and turns each response into UI state
 * on the section's holder. A null or empty list falls back to the container state; otherwise the
 * playlist items fill the section and are emitted as a result.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.playlistItems
import com.sysabex.api.getData
import com.sysabex.model.Playlist
import app.media2.PageParams
import discover.models.DiscoverLoadState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiscoverViewModel2.loadPlaylists(
    section: Section.ContainerSection,
    sectionUiState: SectionUiStateData
) {
    // The section key is the only paging input. collectLatest drops work on an older response if a
    // newer one arrives while it is still being handled.
    cachedPlaylistsUseCase(PageParams(section.key)).collectLatest { response ->
        val items = response.getData<List<Playlist>>()
        if (items.isNullOrEmpty()) {
            emitContainerState(sectionUiState, section)
            return@collectLatest
        }
        val updatedSection = section.copy(
            list = playlistItems(items, resourceProvider)
        )
        sectionUiState.emitUiState(DiscoverLoadState.ResultState(updatedSection.key, updatedSection))
    }
}
