/*
 * Turns one playlist result that has already been fetched into a section update for the discovery
 * screen.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import com.sysabex.model.BasicPlaylistItem
import discover.models.DiscoverLoadState
import app.usecase.Result
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.Section
import app.compose.toolbar.basicPlaylistItems

/**
 * Collects no flow itself. It reads the list from a single Result and emits a ResultState when
 * that list is non-empty, otherwise it passes the unchanged section to emitContainerState.
 * numOfPages keeps the section's existing value.
 */
internal suspend fun DiscoverViewModel2.collectPlaylists(
    result: Result<List<BasicPlaylistItem>?>,
    uiState: SectionUiStateData,
    section: Section.ContainerSection
) {
    val playlists = result.getData()
    if (!playlists.isNullOrEmpty()) {
        val updatedSection = section.copy(
            list = basicPlaylistItems(playlists)
        )
        uiState.emitUiState(
            DiscoverLoadState.ResultState(
                key = updatedSection.key,
                data = updatedSection
            )
        )
    } else {
        emitContainerState(uiState, section)
    }
}
