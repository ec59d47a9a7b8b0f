package lo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.podcasts.PodcastListViewModel
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem

/** How many podcasts the section shows; with more, its header opens the podcasts page. */
private const val PODCAST_LIMIT = 3

/** The popular podcasts section of the old home: its title and a row of the podcasts. */
@Composable
fun PodcastSectionScreen(
    viewModel: PodcastListViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit,
    onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.title_popularPodcasts),
        items = items,
        onClick = onClickSectionItem,
        selectedIndex = PODCAST_LIMIT,
        onShowMoreClick = onClickSectionShowAll,
        testTag = "popularPodcasts"
    )
}
