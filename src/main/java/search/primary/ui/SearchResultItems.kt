/*
 * Four public rows differ only in the cover's shape and in the control at the end, and each hands
 * both to SearchResultRow, which lays out cover, gap, text column and that control. The whole row
 * reports its index and the wrapped item.item, while the options icon has its own clickable, so a
 * tap on it goes to onClickOptions instead of the row.
 */
package search.primary.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.theme.AppColors
import com.sysabex.gncplay.R
import discovery.compose.ExplicitContentRow
import discovery.compose.FizySectionItemImage
import discovery.compose.FizySectionItemSubTitle
import discovery.compose.FizySectionItemTitle

/**
 * The result rows of the search lists (SearchResultListScreen picks one by the item's view type):
 * the cover, the title with the subtitle under it, and at the end either the options button (songs,
 * videos: [onClickOptions] gets the result) or the "more" arrow (artists, albums, podcasts ...).
 * A tap on the row hands its position and result to [onClickItem].
 */
@Composable
fun SquareHorizontalOptionItem(
    index: Int,
    item: ContentItem<*>,
    onClickItem: (Int, Any) -> Unit,
    onClickOptions: (Any) -> Unit
) {
    // The square cover is 56 dp with 6 dp rounded corners, the same box that
    // SquareHorizontalMoreItem uses.
    SearchResultRow(index, item, onClickItem, Modifier.size(56.dp).clip(RoundedCornerShape(6.dp))) {
        // item.item must be non-null here, because the cast to Any throws on null.
        OptionsIcon { onClickOptions(item.item as Any) }
    }
}

@Composable
fun SquareHorizontalMoreItem(
    index: Int,
    item: ContentItem<*>,
    onClickItem: (Int, Any) -> Unit
) {
    SearchResultRow(index, item, onClickItem, Modifier.size(56.dp).clip(RoundedCornerShape(6.dp))) {
        // The arrow gets a 16 dp end margin, while the options icon sits in a 40 dp box with an 8
        // dp margin.
        moreArrowIcon(Modifier.padding(end = 16.dp))
    }
}

@Composable
fun RectangleHorizontalOptionItem(
    index: Int,
    item: ContentItem<*>,
    onClickItem: (Int, Any) -> Unit,
    onClickOptions: (Any) -> Unit
) {
    // Videos: a 16:9 cover of the row's height.
    SearchResultRow(
        index, item, onClickItem,
        Modifier.width(RECTANGLE_WIDTH).aspectRatio(16f / 9f).clip(RoundedCornerShape(6.dp))
    ) {
        OptionsIcon { onClickOptions(item.item as Any) }
    }
}

@Composable
fun CircleHorizontalMoreItem(
    index: Int,
    item: ContentItem<*>,
    onClickItem: (Int, Any) -> Unit
) {
    SearchResultRow(index, item, onClickItem, Modifier.size(56.dp).clip(CircleShape)) {
        moreArrowIcon(Modifier.padding(end = 16.dp))
    }
}

/**
 * With 16:9, the 100 dp width gives a cover about 56.25 dp high, which is close to the 56 dp
 * square covers.
 */
private val RECTANGLE_WIDTH: Dp = 100.dp

@Composable
private fun SearchResultRow(
    index: Int,
    item: ContentItem<*>,
    onClickItem: (Int, Any) -> Unit,
    imageModifier: Modifier,
    end: @Composable () -> Unit
) {
    // Because the clickable is on the full-width Row, taps on the cover, the text or empty space
    // all report index and item.item.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickItem(index, item.item as Any) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        FizySectionItemImage(modifier = imageModifier, fizySectionItem = item)
        Spacer(Modifier.width(12.dp))
        // Row measures the cover, the gap and end() first, and weight(1f) gives this column only
        // the width left over, so long titles never push the end control off the row.
        Column(Modifier.weight(1f)) {
            FizySectionItemTitle(item)
            ExplicitContentRow(Modifier, item.isEnabled) {
                FizySectionItemSubTitle(item.imageUrl)
            }
        }
        end()
    }
}

@Composable
private fun OptionsIcon(onClick: () -> Unit) {
    // The 10 dp padding comes after clickable, so the drawn icon is 20 dp while the whole 40 dp
    // box takes taps. The 8 dp end margin lies outside the touch area.
    Icon(
        painter = painterResource(R.drawable.icon_list_options),
        contentDescription = "",
        modifier = Modifier
            .padding(end = 8.dp)
            .size(40.dp)
            .clickable(onClick = onClick)
            .padding(10.dp),
        tint = AppColors.icon
    )
}
