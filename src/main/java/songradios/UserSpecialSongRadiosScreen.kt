package songradios

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.userspecialsongradios.UserSpecialSongRadiosViewModel
import discovery.compose.FizyLargeCardSection

/**
 * The song radios' section of the old home: the radios in a row under the section's title (nothing before they load).
 */
@Composable
fun UserSpecialSongRadiosScreen(
    viewModel: UserSpecialSongRadiosViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    val radios by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.latest_song_radios),
        items = radios,
        onClick = onClickSectionItem,
    )
}
