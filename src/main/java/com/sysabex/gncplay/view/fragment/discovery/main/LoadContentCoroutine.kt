/*
 * Requests page 1, with up to 20 playlist items, for one section and passes each emission to
 * collectPlaylists.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import kotlinx.coroutines.flow.collectLatest
import app.compose.toolbar.Section.ContainerSection
import app.compose.toolbar.SectionUiStateData
import app.media2.PageParams

internal suspend fun DiscoverViewModel2.LoadContentCoroutine(
    sectionUiState: SectionUiStateData,
    section: ContainerSection,
) {
    // collectLatest cancels unfinished handling when a newer emission arrives.
    playlistItemsUseCase.execute(PageParams(cacheKey = section.key, page = 1, limit = 20))
        .collectLatest { collectPlaylists(it, sectionUiState, section) }
}
