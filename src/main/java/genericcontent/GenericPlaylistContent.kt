package genericcontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem
import likes.LikesViewModel

/** How many lists a menu-given section shows; with more, its header opens all of them. */
private const val GENERIC_LIMIT = 3

/**
 * A section of playlists the menu names (the topia sections): the given title over a row of its container's
 * lists, tagged with the container's id.
 */
@Composable
fun GenericPlaylistContent(
    title: String,
    viewModel: LikesViewModel,
    containerId: String,
    onClickSectionItem: (FizySectionItem<*>) -> Unit,
    onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = title,
        items = items,
        onClick = onClickSectionItem,
        selectedIndex = GENERIC_LIMIT,
        onShowMoreClick = onClickSectionShowAll,
        testTag = containerId
    )
}
