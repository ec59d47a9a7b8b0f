/*
 * Requests page 1 of up to 50 radios from the view model's radioContainerSource, cached under the
 * section's key. Each result goes to a RadiosCollector that carries the given title.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.repository.PagedParams

/** Loads the radios of a container section and publishes them under [title]. */
internal class RadiosLoader(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
    private val title: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels collector work still running for an older result once a newer one
        // arrives.
        viewModel.radioContainerSource.execute(
            PagedParams(
                cacheKey = section.key,
                page = 1,
                limit = 50
            )
        )
            .collectLatest(RadiosCollector(section, viewModel, uiState, title))
    }
}
