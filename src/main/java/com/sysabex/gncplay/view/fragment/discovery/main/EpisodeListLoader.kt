/*
 * Loads the first page of up to 50 episodes for a section, using the section's own key as both the
 * request key and the cache key. The episodes are mapped with the section's viewType and emitted
 * as a ResultState, and a null or empty page goes to emitContainerState.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import discover.models.DiscoverLoadState
import app.repository.PagedParams
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.Section
import app.compose.toolbar.episodeItems

/**
 * Episode bölümü için ilk sayfadaki bölüm listesini yükler.
 */
internal suspend fun DiscoverViewModel2.loadEpisodeList(
    uiState: SectionUiStateData,
    section: Section.ContainerSection
) {
    episodeListUseCase.invoke(
        PagedParams(
            cacheKey = section.key,
            key = section.key,
            page = 1,
            limit = 50
        )
    ).collectLatest {
        val containerResult = it.getData()
        if (containerResult != null && !containerResult.list.isNullOrEmpty()) {
            // All other fields of the section carry over unchanged, so the emitted key is the same
            // key that was used for the request.
            val updatedSection = section.copy(
                list = episodeItems(containerResult.list ?: emptyList(), section.viewType),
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
