/*
 * Renders a full-width section: an eyebrow and a title, both from string resources, sit above a
 * horizontally scrolling row of mood cards. FizySmallRectangleCardSection stacks the two headers
 * in a column and hands the items to FizySmallRectangleCardSectionBody. The body picks a card
 * shape from each item's viewType and passes the same onClick callback to every card. Items whose
 * viewType is neither rectangle nor square mood draw no card.
 */
package discovery.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType

@Composable
fun FizySmallRectangleCardSection(
    eyebrowRes: Int,
    titleRes: Int,
    items: List<ContentItem<*>>,
    onClick: (ContentItem<*>) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header padding uses start 16dp and end 10dp, the same as the row's contentPadding,
        // so the text lines up with the first card's left edge.
        FizySectionHeaderSubtitle(
            modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 10.dp),
            stringId = eyebrowRes,
        )
        FizySectionHeaderTitle(
            modifier = Modifier.padding(start = 16.dp, end = 10.dp, bottom = 10.dp),
            stringId = titleRes,
        )
        FizySmallRectangleCardSectionBody(
            items = items,
            onClick = onClick,
        )
    }
}

@Composable
fun FizySmallRectangleCardSectionBody(
    items: List<ContentItem<*>>,
    onClick: (ContentItem<*>) -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 10.dp, bottom = 14.dp),
        modifier = Modifier,
    ) {
        // Using viewType as the contentType means the lazy row reuses compositions only between
        // items that share a card shape.
        items(
            items,
            contentType = { it.viewType },
        ) { item ->
            when (item.viewType) {
                // The rectangle card is 230dp wide by 90dp tall, and the square card is 90dp by
                // 90dp, so both shapes line up to one row height.
                ItemDisplayType.RECTANGLE_MOOD -> fizySectionRectangleMoodItem(
                    modifier =
                        Modifier
                            .width(230.dp)
                            .height(90.dp),
                    fizySectionItem = item,
                    onClickSectionItem = onClick,
                )
                ItemDisplayType.SQUARE_MOOD -> squareMoodItem(
                    modifier = Modifier.size(90.dp),
                    fizySectionItem = item,
                    onClickSectionItem = onClick,
                )
                else -> Unit
            }
        }
    }
}
