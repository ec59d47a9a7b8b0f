package selectedforyou

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.SelectedForYouViewModel
import discovery.compose.FizyLargeCardSection

/**
 * The popular playlists' section of the old home: the lists in a row under the section's title, whose arrow hands
 * every list to onClickSectionShowAll.
 */
@Composable
fun SelectedForYouScreen(
    viewModel: SelectedForYouViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onClickSectionShowAll: (List<ContentItem<*>>) -> Unit,
) {
    val playlists by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.popular_lists),
        items = playlists,
        onClick = onClickSectionItem,
        selectedIndex = SHOWN_LISTS,
        onShowMoreClick = onClickSectionShowAll,
    )
}

/** The lists the row shows; with more, the title's arrow opens them all. */
private const val SHOWN_LISTS = 10
