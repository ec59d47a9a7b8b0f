package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar.AlbumReleaseRadarViewModel
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizySectionItem

/** How many albums the radar section shows; with more, its header opens all of them. */
private const val RADAR_LIMIT = 3

/**
 * The album release radar section of the old home: its title and a row of the radar's albums; nothing while the
 * view model holds none.
 */
@Composable
fun RadarScreen(
    viewModel: AlbumReleaseRadarViewModel,
    onSectionItemClick: (FizySectionItem<*>) -> Unit,
    onSectionShowAllClick: (List<FizySectionItem<*>>) -> Unit
) {
    val items by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.album_release_radar),
        items = items,
        onClick = onSectionItemClick,
        selectedIndex = RADAR_LIMIT,
        onShowMoreClick = onSectionShowAllClick,
        testTag = "albumReleaseRadar"
    )
}
