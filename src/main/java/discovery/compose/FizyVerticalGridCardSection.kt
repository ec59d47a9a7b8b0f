/*
 * Renders a titled section of content items as a two-column grid of rectangle cards. The section
 * composable skips empty lists, works out whether the header shows an arrow, and passes the items
 * to the body. The body splits the items into pairs and draws each pair as a row. Card clicks go
 * to onClick with that item, and header clicks go to onSectionClick with the whole list.
 */
package discovery.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem

@Composable
fun FizyVerticalGridCardSection(
    title: String? = "",
    count: Int = 0,
    items: List<ContentItem<*>>,
    onClick: (item: ContentItem<*>) -> Unit,
    expandIndex: Int = -1,
    onSectionClick: ((items: List<ContentItem<*>>) -> Unit)? = null,
    testTag: String = "",
) {
    // An early return emits nothing at all, so an empty list shows no header either.
    if (items.isEmpty()) return

    // Expanded only when an index is set and the list holds more items than it
    val isExpanded =
        remember(items.size, expandIndex) { derivedStateOf { if (expandIndex == -1 || items.size <= expandIndex) false else true } }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Transparent
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // For example, expandIndex 3 with 5 items shows the arrow, while 3 items or an index
            // of -1 hides it.
            val isExpandedState by isExpanded

            // When onSectionClick is null, a header click does nothing.
            FizySectionHeader(
                title = title, subtitle = count, showArrow = isExpandedState,
                onClick = { onSectionClick?.invoke(items) })

            // The body always gets the full list, because expandIndex only affects the header
            // arrow.
            FizyVerticalGridCardSectionBody(items = items, onClick = onClick, testTagForList = testTag)
        }
    }
}

@Composable
fun FizyVerticalGridCardSectionBody(
    items: List<ContentItem<*>>,
    onClick: (item: ContentItem<*>) -> Unit,
    testTagForList: String,
) {
    // Two cards per row
    val listContent = remember(items) { items.chunked(2) }
    Column(
        modifier = Modifier
            .testTag(testTagForList)
            .padding(start = 16.dp, top = 0.dp, end = 10.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Five items chunk into sizes [2, 2, 1], giving three rows 14dp apart.
        listContent.forEach { items ->
            FizyVerticalGridCardSectionBodyItem(itemList = items, onClick = onClick)
        }
    }
}

@Composable
fun FizyVerticalGridCardSectionBodyItem(itemList: List<ContentItem<*>>, onClick: (item: ContentItem<*>) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Chunks from chunked are never empty, so index 0 always exists.
        FizySectionRectangleItem(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            fizySectionItem = itemList[0],
            onClickSectionItem = onClick
        )
        Spacer(Modifier.width(10.dp))
        if (itemList.size == 2) {
            FizySectionRectangleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                fizySectionItem = itemList[1],
                onClickSectionItem = onClick
            )
        } else {
            // A blank slot with the same weight keeps a lone last card at half width instead of
            // stretching it across the row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
        }
    }
}
