/*
 * Loads the podcast categories for a section by its key. A non-empty result is mapped into the
 * section's list and emitted as a ResultState; otherwise the section goes to emitContainerState.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import app.compose.toolbar.Section.ContainerSection
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.podcastCategoryInfoItems
import discover.models.DiscoverLoadState
import app.media2.PageParams

internal suspend fun DiscoverViewModel2.LoadPodcastCategoriesCoroutine(
    sectionUiState: SectionUiStateData,
    section: ContainerSection,
) {
    podcastCategoriesUseCase.execute(PageParams(cacheKey = section.key))
        .collectLatest { either ->
            val podcastCategoryInfos = either.getData()
            if (podcastCategoryInfos.isNullOrEmpty()) {
                emitContainerState(sectionUiState, section)
            } else {
                // copy keeps the section's other fields, so the ResultState carries the same key
                // as the incoming section.
                val updated = section.copy(list = podcastCategoryInfoItems(podcastCategoryInfos))
                sectionUiState.emitUiState(DiscoverLoadState.ResultState(updated.key, updated))
            }
        }
}
