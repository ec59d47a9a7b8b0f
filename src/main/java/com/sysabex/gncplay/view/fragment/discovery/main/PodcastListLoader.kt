/*
 * Loads page 1 of the podcasts for a section key, with a limit of 50, and publishes them with
 * their page count into the section state. When nothing usable comes back, it emits the container
 * fallback instead.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.podcastItems
import app.repository.PagedParams
import discover.models.DiscoverLoadState
import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadPodcastList(
    model: DiscoverViewModel2,
    state: SectionUiStateData,
    item: Section.ContainerSection
) {
    val params = PagedParams(key = item.key, page = 1, limit = 50)
    model.podcastPageUseCase.invoke(params).collectLatest { result ->
        val data = result.getData()
        // The result is a pair holding the podcast list first and the optional page data second.
        // Only the list's emptiness decides between the filled section and the fallback.
        if (data != null && data.first.isNotEmpty()) {
            val list = data.first
            val page = data.second
            // -1 when the result carries no page information
            val sectionCount = page?.numOfPages ?: -1
            val section = item.copy(
                list = podcastItems(list),
                numOfPages = sectionCount
            )
            state.emitUiState(
                DiscoverLoadState.ResultState(
                    section.key,
                    section
                )
            )
        } else model.emitContainerState(state, item)
    }
}
