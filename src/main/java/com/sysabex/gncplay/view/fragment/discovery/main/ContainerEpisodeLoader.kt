/*
 * Loads the first page of up to 50 episodes for a target container and publishes them under a
 * section renamed to that target. The request uses targetKey as both key and cache key, so the
 * fetched page belongs to the target and not to the incoming section.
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
 * Belirli bir episode container için bölüm listesini yükler.
 */
internal suspend fun DiscoverViewModel2.loadContainerEpisodes(
    uiState: SectionUiStateData,
    section: Section.ContainerSection,
    targetKey: String,
    targetTitle: String
) {
    episodeListUseCase.invoke(
        PagedParams(
            cacheKey = targetKey,
            key = targetKey,
            page = 1,
            limit = 50
        )
    ).collectLatest {
        val containerResult = it.getData()
        if (containerResult != null && !containerResult.list.isNullOrEmpty()) {
            // Key and title come from the target, so the emitted ResultState is keyed by
            // targetKey, while viewType is still read from the incoming section to shape the
            // episode items.
            val updatedSection = section.copy(
                key = targetKey,
                title = targetTitle,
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
            // The fallback passes the incoming section, so its key and title stay as they were
            // when no episodes come back.
            emitContainerState(uiState, section)
        }
    }
}
