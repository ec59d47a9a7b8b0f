/*
 * Loads the cached artists for one discover section by its key. Each emission updates that
 * section's UI state, either as a filled ResultState or through emitContainerState.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import app.compose.toolbar.Section.ContainerSection
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.artistItems
import discover.models.DiscoverLoadState
import app.media2.PageParams

internal suspend fun DiscoverViewModel2.LoadArtistsCoroutine(
    sectionUiState: SectionUiStateData,
    section: ContainerSection,
) {
    cachedArtistsUseCase.execute(PageParams(cacheKey = section.key))
        .collectLatest { either ->
            val artistList = either.getData()
            // When the data is null or an empty list, the section is passed on unchanged to
            // emitContainerState.
            if (artistList.isNullOrEmpty()) {
                emitContainerState(sectionUiState, section)
            } else {
                val updated = section.copy(list = artistItems(artistList))
                sectionUiState.emitUiState(DiscoverLoadState.ResultState(updated.key, updated))
            }
        }
}
