/*
 * Loads the first page of up to 50 albums for a container section and publishes it through the
 * section's UI state. Results from albumContainerSource are collected with collectLatest, so a
 * newer emission cancels the handling of an older one. When the data is null or the list is empty,
 * the unchanged section goes to emitContainerState instead.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import discover.models.DiscoverLoadState
import app.repository.PagedParams
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.Section
import app.compose.toolbar.albumItems

/**
 * Albüm tabanlı bölümleri yükler.
 */
internal suspend fun DiscoverViewModel2.loadAlbumList(
    uiState: SectionUiStateData,
    section: Section.ContainerSection
) {
    albumContainerSource.invoke(
        PagedParams(
            key = section.key,
            page = 1,
            limit = 50
        )
    ).collectLatest {
        val containerResult = it.getData()
        if (containerResult != null && !containerResult.list.isNullOrEmpty()) {
            // Only the item list and page count are replaced, and every other field carries over,
            // so the emitted ResultState keeps the section's original key.
            val updatedSection = section.copy(
                list = albumItems(containerResult.list),
                numOfPages = containerResult.page.numOfPages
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
}
