/*
 * Fetches page 1, with up to 50 podcasts, using section.key as both the cache key and the query
 * key. It then emits the section with the podcast list and the page count.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import app.compose.toolbar.Section.ContainerSection
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.podcastItems
import discover.models.DiscoverLoadState
import app.media2.PageParams

internal suspend fun DiscoverViewModel2.LoadPodcastsCoroutine(
    sectionUiState: SectionUiStateData,
    section: ContainerSection,
) {
    podcastDetailUseCase.execute(
        PageParams(
            cacheKey = section.key,
            key = section.key,
            page = 1,
            limit = 50
        )
    ).collectLatest { either ->
        val podcastPage = either.getData()
        // A null page or an empty list falls back to emitContainerState.
        if (podcastPage == null || podcastPage.list.isNullOrEmpty()) {
            emitContainerState(sectionUiState, section)
        } else {
            val updated = section.copy(
                list = podcastItems(podcastPage.list.orEmpty(), section.viewType),
                numOfPages = podcastPage.page.numOfPages
            )
            sectionUiState.emitUiState(DiscoverLoadState.ResultState(updated.key, updated))
        }
    }
}
