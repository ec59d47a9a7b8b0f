package recentscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.recentlylistened.RecentlyListenedViewModel
import discovery.compose.FizyLargeCardSection

/**
 * The recently-listened section of the old home: what the user heard last, in a row under the section's title.
 */
@Composable
fun RecentlyListenedScreen(
    viewModel: RecentlyListenedViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit?,
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.recently_listened),
        items = items,
        onClick = { onClickSectionItem(it) },
    )
}
