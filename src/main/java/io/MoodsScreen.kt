/*
 * Collects the view model's item state flow into Compose state and renders it as a vertical grid
 * card section, so each new list recomposes the section; taps go straight to the caller's handler.
 */
package io

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.moods.MoodsViewModel
import discovery.compose.FizySectionItem
import discovery.compose.FizyVerticalGridCardSection

/** The moods section of the old home: its title over the moods, two a row. */
@Composable
fun MoodsScreen(
    viewModel: MoodsViewModel,
    onClickSectionItem: (FizySectionItem<*>) -> Unit
) {
    val items by viewModel.items.collectAsState()
    // count follows items, so an empty list passes 0.
    FizyVerticalGridCardSection(
        title = stringResource(R.string.title_mood),
        count = items.size,
        items = items,
        onClick = onClickSectionItem,
        testTag = "moods"
    )
}
