/*
 * Loads the cached moods for a section, keyed by the section key and discoverTitle. It then emits
 * either a filled ResultState or the container state to the section's UI state.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest
import app.compose.toolbar.Section.ContainerSection
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.moodItems
import discover.models.DiscoverLoadState
import app.media2.PageParams

internal suspend fun DiscoverViewModel2.LoadMoodsCoroutine(
    sectionUiState: SectionUiStateData,
    section: ContainerSection,
) {
    // The use case is called through invoke rather than execute. A newer emission cancels handling
    // of the previous one.
    cachedMoodsUseCase(
        PageParams(
            cacheKey = section.key,
            key = discoverTitle
        )
    ).collectLatest { either ->
        val moodList = either.getData()
        if (moodList.isNullOrEmpty()) {
            emitContainerState(sectionUiState, section)
        } else {
            val updated = section.copy(list = moodItems(moodList))
            sectionUiState.emitUiState(DiscoverLoadState.ResultState(updated.key, updated))
        }
    }
}
