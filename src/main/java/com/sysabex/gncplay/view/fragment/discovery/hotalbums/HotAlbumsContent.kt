package com.sysabex.gncplay.view.fragment.discovery.hotalbums

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem

/** How many albums the hot albums section shows; with more, its header opens all of them. */
private const val HOT_ALBUMS_LIMIT = 3

/** The hot albums section of the old home: its title and a row of the hot albums. */
@Composable
fun HotAlbumsContent(
    viewModel: DiscoveryHotAlbumsViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit,
    onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit,
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.title_hottest),
        items = items,
        onClick = onClickSectionItem,
        selectedIndex = HOT_ALBUMS_LIMIT,
        onShowMoreClick = onClickSectionShowAll,
        testTag = "hotAlbums"
    )
}
