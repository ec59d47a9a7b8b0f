package discovery.radio.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListViewModel
import discovery.compose.FizyLargeCardSection

/**
 * The radio channels' section of the old home (RadioListFragment): the radios of viewModel.radios in a row under the
 * section's title, whose arrow hands every radio to onClickSectionShowAll.
 */
@Composable
fun RadioListScreen(
    viewModel: RadioListViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onClickSectionShowAll: (List<ContentItem<*>>) -> Unit,
) {
    val radios by viewModel.radios.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.tabmenu_radios),
        items = radios,
        onClick = onClickSectionItem,
        selectedIndex = SHOWN_RADIOS,
        onShowMoreClick = onClickSectionShowAll,
        testTag = "rvRadios",
    )
}

/** The radios the row shows; with more, the title's arrow opens them all. */
private const val SHOWN_RADIOS = 10
