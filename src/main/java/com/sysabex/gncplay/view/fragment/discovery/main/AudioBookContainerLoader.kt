/*
 * Fetches audio books for a container section and emits a ResultState keyed by the section key,
 * with the section's title, items and page count filled in. If the result is null or its list is
 * empty, it emits the view model's container fallback state instead.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.audioBookItems
import app.media2.PageParams
import discover.models.DiscoverLoadState
import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadAudioBookContainer(
    model: DiscoverViewModel2,
    state: SectionUiStateData,
    item: Section.ContainerSection,
    sectionTitle: String?,
    sectionType: String?,
    sectionSubtitle: String?
) {
    // Both of the first two arguments come from sectionType, with null turned into an empty
    // string. The last two arguments are fixed at 1 and 50.
    val params = PageParams(sectionType.orEmpty(), sectionType.orEmpty(), 1, 50)
    model.audioBookFlowUseCase.invoke(params).collectLatest { result ->
        val data = result.getData()
        if (data != null && data.list.orEmpty().isNotEmpty()) {
            val list = data.list.orEmpty()
            val page = data.page
            // Items are built with the section's own viewType, so the same audio books render to
            // suit the container they appear in.
            val items = audioBookItems(list, item.viewType)
            val sectionCount = page.numOfPages
            val section = item.copy(
                title = sectionTitle.orEmpty(),
                list = items,
                numOfPages = sectionCount
            )
            state.emitUiState(
                DiscoverLoadState.ResultState(
                    section.key,
                    section
                )
            )
        } else model.emitContainerState(state, item)
    }
}
