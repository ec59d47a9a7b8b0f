/*
 * Renders a horizontally scrolling section of content cards under a header. FizyVideoCardSection
 * returns early for an empty list. Otherwise it works out whether selectedIndex falls inside the
 * list and passes that to the header as its arrow flag. It also sends the full list to onSeeAll
 * when the header is clicked. FizyVideoCardSectionBody lays the cards out in a LazyRow, trimmed by
 * selectedIndex, and picks a card composable from each item's viewType.
 */
package discovery.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType

@Composable
fun FizyVideoCardSection(
    title: String? = "",
    titleStyle: Int = 0,
    items: List<ContentItem<*>>,
    onClickPlay: (ContentItem<*>, List<ContentItem<*>>) -> Unit,
    onClickAction: (ContentItem<*>) -> Unit,
    selectedIndex: Int = -1,
    onSeeAll: ((List<ContentItem<*>>) -> Unit)? = null,
    testTag: String = "rvUserSpecialRadios",
) {
    // An empty list composes nothing at all, not even the header.
    if (items.isEmpty()) return
    // Keyed on items.size and selectedIndex, so the value is recalculated when either changes.
    val hasSelectedIndex by remember(items.size, selectedIndex) {
        // True only when selectedIndex is not -1 and is below the size. For example, with 5 items
        // an index of 3 gives true, so 3 cards show with the arrow; an index of 5 gives false, and
        // take(5) still shows all 5.
        derivedStateOf { selectedIndex != -1 && items.size > selectedIndex }
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Transparent,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            FizySectionHeader(
                title = title,
                subtitle = titleStyle,
                showArrow = hasSelectedIndex,
                onClick = { onSeeAll?.invoke(items) },
            )
            FizyVideoCardSectionBody(
                items = items,
                selectedIndex = selectedIndex,
                onClickPlay = onClickPlay,
                onClickAction = onClickAction,
                testTagForList = testTag,
            )
        }
    }
}

@Composable
fun FizyVideoCardSectionBody(
    items: List<ContentItem<*>>,
    selectedIndex: Int,
    onClickPlay: (ContentItem<*>, List<ContentItem<*>>) -> Unit,
    onClickAction: (ContentItem<*>) -> Unit,
    testTagForList: String,
) {
    LazyRow(
        modifier = Modifier.testTag(testTagForList),
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 10.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // -1 shows every item, otherwise only the first selectedIndex items
        val itemsToShow = if (selectedIndex == -1) items else items.take(selectedIndex)
        // contentType lets the LazyRow reuse compositions only among items with the same viewType.
        items(itemsToShow.size, contentType = { itemsToShow[it].viewType }) {
            val item = itemsToShow[it]
            // View types other than the two handled here compose nothing in their slot.
            when (item.viewType) {
                ItemDisplayType.RECTANGLE_VIDEO -> {
                    // Gets the trimmed list as the play context, so onClickPlay never sees items
                    // past selectedIndex.
                    videoItem(
                        Modifier.width(160.dp),
                        itemsToShow,
                        item,
                        onClickPlay,
                        onClickAction
                    )
                }

                ItemDisplayType.RECTANGLE_VIDEO_PODCAST -> {
                    // The callbacks go in the opposite order from videoItem: onClickAction first,
                    // then onClickPlay.
                    FizySectionVideoWithDurationItem(
                        Modifier.width(334.dp),
                        itemsToShow,
                        item,
                        onClickAction,
                        onClickPlay
                    )
                }

                else -> {}
            }
        }
    }
}
