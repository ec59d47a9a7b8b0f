/*
 * Loads the first page of up to 50 items for a container section through containerUseCase and
 * publishes them as a ResultState. Unlike the album loader, it builds its request with PageParams
 * and also uses the section key as the cache key. Null data or an empty list falls back to
 * emitContainerState.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import discover.models.DiscoverLoadState
import app.media2.PageParams
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.Section
import app.compose.toolbar.containerItems

/**
 * Item container bölümlerini yükler.
 */
internal suspend fun DiscoverViewModel2.loadContainerItems(
    uiState: SectionUiStateData,
    section: Section.ContainerSection
) {
    containerUseCase.invoke(
        PageParams(
            cacheKey = section.key,
            key = section.key,
            page = 1,
            limit = 50
        )
    ).collectLatest {
        val containerResult = it.getData()
        if (containerResult != null && !containerResult.list.isNullOrEmpty()) {
            val updatedSection = section.copy(
                list = containerItems(containerResult.list!!),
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
