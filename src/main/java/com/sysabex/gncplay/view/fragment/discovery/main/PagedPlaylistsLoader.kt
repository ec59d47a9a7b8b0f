/*
 * Asks the view model's playlistContainerSource for page 1 with a limit of 20, cached under the
 * section's key, and feeds each result into a PlaylistsCollector, which also records the page
 * count.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.repository.PagedParams

/** Loads the first page of a playlist container and publishes it to [uiState]. */
internal class PagedPlaylistsLoader(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Emissions are collected with collectLatest, so a newer result cancels collector work
        // still running for an older one.
        viewModel.playlistContainerSource.execute(
            PagedParams(
                cacheKey = section.key,
                page = 1,
                limit = 20
            )
        )
            .collectLatest(PlaylistsCollector(section, viewModel, uiState))
    }
}
