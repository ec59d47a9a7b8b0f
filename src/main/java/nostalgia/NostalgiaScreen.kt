package nostalgia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem
import likes.LikesViewModel

/** How many lists the nostalgia section shows; with more, its header opens all of them. */
private const val NOSTALGIA_LIMIT = 3

/** The nostalgia section of the old home: its title and a row of the nostalgia container's lists. */
@Composable
fun NostalgiaScreen(
    viewModel: LikesViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit,
    onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.title_nostalgia),
        items = items,
        onClick = onClickSectionItem,
        selectedIndex = NOSTALGIA_LIMIT,
        onShowMoreClick = onClickSectionShowAll,
        testTag = "nostalgia"
    )
}
