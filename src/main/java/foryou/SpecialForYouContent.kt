package foryou

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.toolbar.ContentItem
import com.sysabex.gncplay.R
import discovery.compose.FizyLargeCardSection
import likes.LikesViewModel

/**
 * The "for you" lists' section of the old home: the lists in a row under the section's title.
 */
@Composable
fun SpecialForYouContent(
    viewModel: LikesViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    val playlists by viewModel.items.collectAsState()
    FizyLargeCardSection(
        title = stringResource(R.string.for_you_lists),
        items = playlists,
        onClick = onClickSectionItem,
    )
}
