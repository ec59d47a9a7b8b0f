/*
 * Requests the first page of up to 20 artists for a container section, cached under the section's
 * key, and routes each emitted result through an ArtistsCollector.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.media2.PageParams

internal class ArtistsLoader(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished collector run for an older result when a newer one
        // arrives.
        viewModel.artistListUseCase(
            PageParams(
                cacheKey = section.key,
                page = 1,
                limit = 20
            )
        )
            .collectLatest(ArtistsCollector(section, viewModel, uiState))
    }
}
