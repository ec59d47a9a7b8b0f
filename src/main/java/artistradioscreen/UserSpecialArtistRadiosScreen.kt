package artistradioscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios.UserSpecialArtistRadiosViewModel
import discovery.compose.FizyLargeCardSection

/**
 * The artist radios' section of the old home: the radios in a row under the section's title (nothing before they load).
 */
@Composable
fun UserSpecialArtistRadiosScreen(
    viewModel: UserSpecialArtistRadiosViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    val radios by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.artist_radio),
        items = radios,
        onClick = onClickSectionItem,
    )
}
