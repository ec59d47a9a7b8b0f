/*
 * Requests podcasts for dataHrefKey and turns each response into UI state for a discovery
 * container section. A missing result or empty list falls back to the section's container state.
 * Otherwise the section is copied with the response's items and page count and emitted as a
 * result.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.podcastItems
import com.sysabex.api.getData
import com.sysabex.model.ContainerResult
import com.sysabex.model.Podcast
import app.media2.PageParams
import discover.models.DiscoverLoadState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiscoverViewModel2.loadPodcasts(
    dataHrefKey: String,
    title: String,
    section: Section.ContainerSection,
    sectionUiState: SectionUiStateData
) {
    podcastDetailUseCase(PageParams(dataHrefKey, dataHrefKey, 1, 50)).collectLatest { response ->
        val containerResult = response.getData<ContainerResult<Podcast>>()
        val items = containerResult?.list
        // Both checks are needed: a result can exist with a null or empty list, and either case
        // emits the fallback state.
        if (containerResult == null || items.isNullOrEmpty()) {
            emitContainerState(sectionUiState, section)
            return@collectLatest
        }
        val updatedSection = section.copy(
            key = dataHrefKey,
            title = title,
            list = podcastItems(items.orEmpty(), section.viewType),
            numOfPages = containerResult.page.numOfPages
        )
        sectionUiState.emitUiState(DiscoverLoadState.ResultState(updatedSection.key, updatedSection))
    }
}
