/*
 * Requests the album list cached under the section key and hands every emission to a new
 * AlbumsResultCollector built from the same model, state and section.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.media2.AlbumListParams
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadCategoryPage(
    model: DiscoverViewModel2,
    state: SectionUiStateData,
    item: Section.ContainerSection
) {
    val params = AlbumListParams(cacheKey = item.key)
    model.getAlbumList.invoke(params).collectLatest { AlbumsResultCollector(model, state, item).invoke(it) }
}
