/*
 * Requests videos for dataHrefKey and turns each response into UI state for a discovery container
 * section. A missing result or empty list emits the container's fallback state. Otherwise it emits
 * a result holding the indexed video items, the given title and the response's page count.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.indexedVideoItems
import com.sysabex.api.getData
import com.sysabex.model.ContainerResult
import com.sysabex.model.Video
import app.media2.PageParams
import discover.models.DiscoverLoadState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiscoverViewModel2.loadVideoList(
    dataHrefKey: String,
    title: String,
    section: Section.ContainerSection,
    sectionUiState: SectionUiStateData
) {
    containerVideosUseCase(PageParams(dataHrefKey, dataHrefKey, 1, 50)).collectLatest { response ->
        val containerResult = response.getData<ContainerResult<Video>>()
        val items = containerResult?.list
        if (containerResult == null || items.isNullOrEmpty()) {
            emitContainerState(sectionUiState, section)
            return@collectLatest
        }
        // The key is not copied from dataHrefKey here, so the ResultState keeps the original
        // section key, unlike in the podcast loader.
        val updatedSection = section.copy(
            title = title,
            list = indexedVideoItems(items.orEmpty()),
            numOfPages = containerResult.page.numOfPages
        )
        sectionUiState.emitUiState(DiscoverLoadState.ResultState(updatedSection.key, updatedSection))
    }
}
