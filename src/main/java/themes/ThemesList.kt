package themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.themes.ThemesViewModel
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem

/** How many themes the section shows; with more, its header opens all of them. */
private const val THEMES_LIMIT = 3

/** The themes section of the old home: its title and a row of the playlist themes (placeholders until loaded). */
@Composable
fun ThemesList(
    viewModel: ThemesViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit,
    onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit,
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.title_discover_themes),
        items = items,
        onClick = onClickSectionItem,
        selectedIndex = THEMES_LIMIT,
        onShowMoreClick = onClickSectionShowAll,
        testTag = "themes"
    )
}
