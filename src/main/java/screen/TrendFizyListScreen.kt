package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem
import likes.LikesViewModel

/** How many lists the trending section shows; with more, its header opens all of them. */
private const val TREND_LIMIT = 3

/** The trending lists section of the old home: its title and a row of the container's lists. */
@Composable
fun TrendFizyListScreen(
    viewModel: LikesViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit,
    onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.fizy_trending),
        items = items,
        onClick = onClickSectionItem,
        selectedIndex = TREND_LIMIT,
        onShowMoreClick = onClickSectionShowAll,
        testTag = "algorithmicLists"
    )
}
