/*
 * Loads the playlist list for a container section, cached under the section's key, and hands each
 * result to a PlaylistListCollector through collectLatest.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.media2.PageParams

internal class PlaylistListLoader(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only cacheKey is set, so page and limit take the PageParams defaults.
        viewModel.playlistListUseCase.execute(
            PageParams(
                cacheKey = section.key
            )
        )
            .collectLatest(PlaylistListCollector(section, viewModel, uiState))
    }
}
