/*
 * Loads the audio-book categories for one container section and publishes them as a ResultState.
 * If the result holds no categories, it falls back to the view model's container state.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.audioBookCategoryInfoItems
import app.media2.PageParams
import discover.models.DiscoverLoadState
import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadAudioBookCategories(
    model: DiscoverViewModel2,
    state: SectionUiStateData,
    item: Section.ContainerSection
) {
    val params = PageParams(key = item.key)
    // collectLatest runs this block for every emission, and a newer result cancels work still
    // running on an older one, so the latest categories win.
    model.audioBookCategoriesUseCase.invoke(params).collectLatest { result ->
        val categories = result.getData().orEmpty()
        if (categories.isNotEmpty()) {
            val section = item.copy(list = audioBookCategoryInfoItems(categories))
            state.emitUiState(
                DiscoverLoadState.ResultState(
                    section.key,
                    section
                )
            )
        } else model.emitContainerState(state, item)
    }
}
