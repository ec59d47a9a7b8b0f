/*
 * Draws the discover category bar: an optional cancel square followed by a horizontally scrolling
 * list of category chips. The chip whose type equals selectedType is styled as selected, and every
 * tap, on a chip or on the cancel square, goes through the one onDiscoverCategoryClick callback.
 * The cancel square shows only while the selected type is not ALL, sends ALL when tapped, and
 * takes its side length from the row height measured at layout time.
 */
package discover.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import discover.models.CategoryType
import discover.models.DiscoverCategory
import com.sysabex.gncplay.R
import app.theme.appFontFamily
import theme.appTextStyle
import theme.selectedTabBackgroundColor
import theme.selectedTabBorderColor
import theme.selectedTabTextColor
import theme.tabBackgroundColor
import theme.tabBorderColor
import theme.tabTextColor

@Composable
fun DiscoverCategoryTab(
    combinedDiscoverClicks: CombinedDiscoverClicks,
    discoveryTabData: DiscoverCategoryTabData
) {
    // Keyed on selectedType, so the flag is recomputed only when the selection changes. For
    // example, MUSIC gives true and ALL gives false.
    val showCancelItem = remember(discoveryTabData.selectedType) {
        discoveryTabData.selectedType != CategoryType.ALL
    }
    // This starts at 0.dp, so the cancel square has no size until the first layout pass writes the
    // measured height. That write causes a recomposition with the real size.
    var columnButtonsSpace by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // The padding comes before onGloballyPositioned, so the measured height leaves out the 8dp top
    // and 14dp bottom padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, bottom = 14.dp)
            .onGloballyPositioned { coordinates ->
                // The cancel item is a square as tall as the row content
                columnButtonsSpace = with(density) { coordinates.size.height.toDp() }
            }
    ) {
        // This animates the cancel square in and out whenever showCancelItem flips.
        AnimatedVisibility(visible = showCancelItem) {
            CancelDiscoverCategoryTabItem(
                size = columnButtonsSpace,
                onClick = { combinedDiscoverClicks.onDiscoverCategoryClick(CategoryType.ALL) }
            )
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each chip is selected only when its type equals selectedType. A selectedType of ALL
            // marks a chip only if the list holds an ALL item.
            items(discoveryTabData.items) { item: DiscoverCategory ->
                DiscoverCategoryTabItem(
                    selected = discoveryTabData.selectedType == item.type,
                    discoveryCategoryType = item.type,
                    onClick = combinedDiscoverClicks.onDiscoverCategoryClick
                )
            }
        }
    }
}

@Composable
fun DiscoverCategoryTabItem(
    selected: Boolean,
    discoveryCategoryType: CategoryType,
    onClick: (type: CategoryType) -> Unit
) {
    // These start as the unselected palette, and all three are swapped together when selected.
    var backgroundColor = tabBackgroundColor
    var borderColor = tabBorderColor
    var textColor = tabTextColor
    if (selected) {
        backgroundColor = selectedTabBackgroundColor
        borderColor = selectedTabBorderColor
        textColor = selectedTabTextColor
    }

    // Any type other than MUSIC, PODCAST or AUDIOBOOK, ALL for example, gets an empty label. It
    // still draws as an empty bordered chip.
    val label = when (discoveryCategoryType) {
        CategoryType.MUSIC -> stringResource(R.string.discover_tab_music)
        CategoryType.PODCAST -> stringResource(R.string.discover_tab_podcast)
        CategoryType.AUDIOBOOK -> stringResource(R.string.audio_book)
        else -> ""
    }
    // The clickable comes first, so the tap area covers the whole chip, including its border and
    // the 14dp by 8dp inner padding.
    Text(
        text = label,
        modifier = Modifier
            .clickable {
                onClick(discoveryCategoryType)
            }
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(14.dp, 8.dp, 14.dp, 8.dp),
        color = textColor,
        fontSize = 14.sp,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        style = appTextStyle
    )
}

@Composable
fun CancelDiscoverCategoryTabItem(
    size: Dp,
    onClick: () -> Unit
) {
    // The 10dp end padding is applied before size and clickable. The gap sits outside the square
    // and does not respond to taps, so the total width is size plus 10dp.
    Box(
        modifier = Modifier
            .padding(end = 10.dp)
            .size(size)
            .clickable { onClick() }
            .border(
                width = 1.dp,
                color = tabBorderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = tabBackgroundColor,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 12dp cross icon is centred inside the square, whatever its measured size.
        Image(
            painter = painterResource(R.drawable.ic_cross),
            contentDescription = "",
            modifier = Modifier.size(12.dp)
        )
    }
}
