/*
 * Turns one album load result into the state of a single container section, either by emitting a
 * filled copy of the section or by handing the untouched section back to the view model.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.DiscoverLoadState
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.albumItems
import com.sysabex.api.getData
import com.sysabex.model.Album
import app.usecase.Result

/**
 * Collects albums data and converts it to UI items
 */
internal class AlbumsResultCollector(
    private val viewModel: DiscoverViewModel2,
    private val sectionState: SectionUiStateData,
    private val containerSection: Section.ContainerSection
) {
    suspend operator fun invoke(
        result: Result<List<Album>>
    ) {
        val albumsItems = result.getData()
        // Null data and an empty list take the same else branch, so an empty result never emits an
        // empty ResultState.
        if (!albumsItems.isNullOrEmpty()) {
            val updatedContainerSection = containerSection.copy(list = albumItems(albumsItems))
            sectionState.emitUiState(
                DiscoverLoadState.ResultState(updatedContainerSection.key, updatedContainerSection)
            )
        } else {
            viewModel.emitContainerState(sectionState, containerSection)
        }
    }
}
