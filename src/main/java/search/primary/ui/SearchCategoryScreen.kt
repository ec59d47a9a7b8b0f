/*
 * Draws a horizontal strip of search category chips and keeps the chosen one in view.
 * SearchCategoryScreen lays the list out in a LazyRow whose fading edges show only while the row
 * can still scroll that way, and draws each entry through SearchCategoryItem. A chip tap reports
 * its category upward through a coroutine. The caller is expected to feed the new choice back as
 * selectedSearchCategory, which restyles the matching chip and starts a delayed, animated scroll
 * to it.
 */
package search.primary.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.search.SearchCategory
import app.compose.extensions.leftFadingEdge
import app.compose.extensions.rightFadingEdge
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.util.FizyUtils.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Chips are compared by type, not by equality, so any category that shares the selected one's type
 * is drawn highlighted.
 */
@Composable
fun SearchCategoryItem(
    searchCategory: SearchCategory,
    selectedSearchCategory: SearchCategory,
    selectSearchCategory: (SearchCategory) -> Unit,
) {
    // Default outline, fill and text colours for an unselected chip; they are overwritten below
    // when this chip is the selected one.
    var outlinedColor = Color(0x19FFFFFF)
    var background = Color(0x0CFFFFFF)
    var textColor: Color = AppColors.textColor()

    if (selectedSearchCategory.type == searchCategory.type) {
        outlinedColor = Color(0x0AFFFFFF)
        background = AppColors.accentColor()
        textColor = AppColors.backgroundColor()
    }

    val title = stringResource(searchCategory.resId)

    // Modifier order shapes the chip: clickable comes first, so the whole chip takes taps. The
    // border is drawn around the 36.dp box, and clip keeps the background inside the same rounded
    // shape. Because the padding comes after the background, it insets only the text and the fill
    // spans the full chip.
    Text(
        text = title,
        modifier = Modifier
            .clickable { selectSearchCategory(searchCategory) }
            .height(36.dp)
            .border(
                width = 1.dp,
                SolidColor(outlinedColor),
                RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .padding(
                start = 14.dp,
                end = 14.dp
            )
            .wrapContentHeight(),
        color = textColor,
        fontSize = 14.sp,
        fontFamily = AppTypography.fontFamily(),
        textAlign = TextAlign.Center,
        style = AppTypography.textStyle()
    )
}

@Composable
fun SearchCategoryScreen(
    searchCategoryList: List<SearchCategory>,
    selectedSearchCategory: SearchCategory,
    selectSearchCategory: (SearchCategory) -> Unit,
) {
    // This scope lasts as long as the composable stays in composition; chip taps and the
    // auto-scroll below both run in it.
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    LazyRow(
        modifier = Modifier
            .testTag("searchCategoryRow")
            .fillMaxWidth()
            .rightFadingEdge(AppColors.backgroundColor(), lazyListState.canScrollForward, offset = 40.dp, focusedItemOffsetState = tween(durationMillis = 300))
            .leftFadingEdge(AppColors.backgroundColor(), lazyListState.canScrollBackward, offset = 40.dp, focusedItemOffsetState = tween(durationMillis = 300)),
        state = lazyListState,
        contentPadding = PaddingValues(16.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {

        // With key null, items have no stable keys and are tracked by position, so a reordered
        // list reuses item state by index.
        items(
            items = searchCategoryList,
            key = null,
            contentType = { null }
        ) { item ->
            SearchCategoryItem(item, selectedSearchCategory, selectSearchCategory = {
                scope.launch { selectSearchCategory(it) }
            })
        }
    }
    // Restarts whenever the selected category changes by equality. The work is launched in the
    // remembered scope rather than the effect's own, so a pending scroll still runs if the
    // selection changes again within the delay.
    LaunchedEffect(selectedSearchCategory) {
        scope.launch {
            delay(100)
            // indexOf matches by equality and returns -1 for a category missing from the list,
            // which skips the scroll; for example, selecting the third of three entries gives
            // index 2.
            val itemIndex = searchCategoryList.indexOf(selectedSearchCategory)
            if (itemIndex >= 0) {
                // -40 goes through dpToPx to become the scroll offset; with a negative offset the
                // item stops short of the leading edge, clear of the 40.dp left fade.
                lazyListState.animateScrollToItem(itemIndex, scrollOffset = dpToPx(-40))
            }
        }
    }
}
