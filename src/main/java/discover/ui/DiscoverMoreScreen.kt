/*
 * Shows a full-screen grid of discover content items under a toolbar with a back button. The view
 * model's items and title flows drive both parts. Each cell picks its card composable from the
 * item's display type. Taps and play requests go to the caller's callbacks, and composing the last
 * cell asks the caller to load more.
 */
package discover.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel
import app.theme.backgroundColor
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.compose.toolbar.ItemDisplayType
import app.compose.toolbar.ContentItem
import discovery.compose.FizySectionCircleItem
import discovery.compose.FizySectionItemCompact
import discovery.compose.squareSmallTopItem
import discovery.compose.FizySectionItemTappable
import discovery.compose.fizySectionSquareItem
import discovery.compose.squareItemWithProgressbar
import discovery.compose.FizySectionVideoWithDurationItem
import discovery.compose.videoItem

@Composable
fun DiscoverMoreScreen(
    viewModel: DiscoverViewModel,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onClickPlay: (ContentItem<*>, List<ContentItem<*>>) -> Unit,
    loadMore: () -> Unit,
    onBackClick: () -> Unit,
) {
    val items by viewModel.items.collectAsState()
    val title by viewModel.title.collectAsState()
    // Only the first item decides the layout: a RECTANGLE_VIDEO_PODCAST first item gives one
    // column, and anything else gives two, including an empty list, where firstOrNull() is null. A
    // mixed list whose first item is a podcast therefore lays out every item in one column.
    val columnCount = if (items.firstOrNull()?.viewType == ItemDisplayType.RECTANGLE_VIDEO_PODCAST) 1 else 2

    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(backgroundColor()),
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = title),
            showBackIcon = true,
            onBackClick = onBackClick,
        )
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            contentPadding =
            androidx.compose.foundation.layout
                .PaddingValues(16.dp, 16.dp, 16.dp, 26.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keying contentType on viewType lets the lazy grid reuse compositions only between
            // cells of the same card kind.
            itemsIndexed(items, contentType = { _, it -> it.viewType }) { index, item ->
                if (index == items.size - 1) {
                    // This runs during composition of the last cell, not on a scroll event. With
                    // 10 items, composing index 9 calls it, and it can fire again each time that
                    // cell recomposes or scrolls back into view, so loadMore must tolerate
                    // repeated calls.
                    loadMore()
                }
                // Display types not listed below fall to the empty else branch and draw nothing.
                when (item.viewType) {
                    ItemDisplayType.SQUARE -> fizySectionSquareItem(Modifier.fillMaxWidth(), item, onClickSectionItem)
                    ItemDisplayType.SQUARE_WITH_PROGRESS ->
                        squareItemWithProgressbar(
                            Modifier.fillMaxWidth(),
                            item,
                            onClickSectionItem,
                        )
                    ItemDisplayType.SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE ->
                        FizySectionItemTappable(
                            Modifier.fillMaxWidth(),
                            item,
                            onClickSectionItem,
                        )
                    ItemDisplayType.WAVE -> FizySectionItemCompact(Modifier.fillMaxWidth(), item, onClickSectionItem)
                    ItemDisplayType.CIRCLE -> FizySectionCircleItem(Modifier.fillMaxWidth(), item, onClickSectionItem)
                    // TOP_LIST is the only card that receives the item's grid index.
                    ItemDisplayType.TOP_LIST ->
                        squareSmallTopItem(
                            Modifier.fillMaxWidth(),
                            item,
                            index,
                            onClickSectionItem,
                        )
                    // Besides the item, this card gets the whole current items list and
                    // onClickPlay, whose signature takes an item together with a list.
                    ItemDisplayType.RECTANGLE_VIDEO_PODCAST ->
                        FizySectionVideoWithDurationItem(
                            Modifier.fillMaxWidth(),
                            items = items,
                            fizySectionItem = item,
                            onClickSectionItem = onClickSectionItem,
                            onClickPlay = onClickPlay,
                        )
                    // A video card (a home video section's "see all") plays it with the list, as on the home.
                    ItemDisplayType.RECTANGLE_VIDEO ->
                        videoItem(Modifier.fillMaxWidth(), items, item, onClickPlay, onClickSectionItem)
                    else -> {}
                }
            }
        }
    }
}
