/*
 * Loads playlists for a container section through containerPlaylistUseCase and turns them into
 * section items using the model's resource provider. It then emits a ResultState that carries the
 * page count, or the container fallback when the result is null or its list is empty.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.playlistItems
import app.media2.ContainerPlaylistUseCase
import discover.models.DiscoverLoadState
import com.sysabex.api.getData
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadPlaylistContainer(
    model: DiscoverViewModel2,
    state: SectionUiStateData,
    item: Section.ContainerSection,
    sectionTitle: String?,
    sectionType: String?,
    sectionSubtitle: String?
) {
    val params = ContainerPlaylistUseCase.Params(sectionType.orEmpty(), sectionType.orEmpty(), 1, 50)
    model.containerPlaylistUseCase.invoke(params).collectLatest { result ->
        val data = result.getData()
        // Only a non-null result with a non-empty list reaches the copy below. The title, items
        // and numOfPages are therefore replaced together or not at all.
        if (data != null && data.list.orEmpty().isNotEmpty()) {
            val list = data.list
            val items = playlistItems(list, model.resourceProvider)
            val sectionCount = data.page.numOfPages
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
