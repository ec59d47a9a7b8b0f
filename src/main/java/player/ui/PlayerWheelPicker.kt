/*
 * Draws a horizontal tick-mark wheel for choosing one of itemCount values, with a triangular
 * cursor above it and min, current and max labels below it. PlayerWheelPicker measures its row
 * area, works out a per-tick width from it, and sizes a snapping LazyRow to fit visibleCount
 * ticks. The index under the center is read back from the list's visible items, shifted to a value
 * index, and passed to selectedContent together with the scroll-in-progress flag.
 * getWheelItemColor fades each tick by its distance from the center, and the two label helpers dim
 * or hide the end values.
 */
package player.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import app.theme.AppTypography
import app.theme.AppColors
import theme.AppShapes

/**
 * Draws a 12 by 6 dp downward triangle with its point at the bottom center, marking the wheel's
 * center above the ticks.
 */
@Composable
fun PlayerWheelCursor(selected: Boolean) {
    val color = if (selected) {
        AppColors.accent
    } else {
        AppColors.primary.copy(alpha = 0.2f)
    }
    Canvas(
        modifier = Modifier
            .width(12.dp)
            .height(6.dp),
    ) {
        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width / 2, size.height)
        }
        drawPath(path, color)
    }
}

/**
 * The row index under the center becomes a value index by subtracting half of visibleCount, so the
 * row's extra slots act as lead-in and tail space. Ticks are not composed until the row area has
 * been measured once.
 */
@Composable
fun PlayerWheelPicker(
    itemCount: Int,
    visibleCount: Int = 11,
    initialIndex: Int = 0,
    enabled: Boolean = true,
    minValue: String,
    maxValue: String,
    selectedContent: @Composable (Boolean, Int) -> Unit,
) {
    // The row holds visibleCount - 1 extra slots so the first and last values can reach the center
    val paddingCount = visibleCount - 1 + itemCount
    // With the default of 11 visible ticks this is 5, the number of slots to the left of the
    // centered one.
    val paddingIndices = visibleCount / 2
    // Holds the measured width of the row area in pixels, and stays 0 until onSizeChanged first
    // runs.
    var scrollValue by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    // Width of one item in dp, derived from the measured width of the row area
    val scrollIndex by remember {
        // Dividing pixels by visibleCount times density gives dp per tick, for example 1100 px /
        // (11 * 2.75) = 36.36, which floors to 36 dp.
        derivedStateOf { floor(scrollValue / (visibleCount * density.density)).toInt() }
    }
    // The row width is a whole number of ticks, 36 * 11 = 396 dp in that example, so exactly
    // visibleCount ticks fit and one sits at the center.
    val startSpacerWidth by remember { derivedStateOf { scrollIndex * visibleCount } }
    val listState = rememberLazyListState()
    val visibleItems by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo
        }
    }
    val selectedIndex by remember {
        derivedStateOf {
            if (visibleItems.isNotEmpty()) {
                val firstIndex = visibleItems.first().index
                val lastIndex = visibleItems.last().index
                val centerIndex = (firstIndex + lastIndex) / 2.0
                // Round up at the end of the list so the last value can be selected
                if (lastIndex == paddingCount - 1) {
                    ceil(centerIndex).toInt()
                } else {
                    floor(centerIndex).toInt()
                }
            } else {
                0
            }
        }
    }

    // After scrollToItem(initialIndex), the centered row index is initialIndex + paddingIndices,
    // so this yields initialIndex again. Clamping keeps the value index from going below 0.
    val firstIndex by remember { derivedStateOf { (selectedIndex - paddingIndices).coerceAtLeast(0) } }
    // True only at the minimum value, which hides the min label and colors the ticks left of
    // center as out of range.
    val beforeSelected by remember { derivedStateOf { firstIndex == 0 } }
    // True only at the last value, which hides the max label and colors the ticks right of center
    // as out of range.
    val afterSelected by remember { derivedStateOf { firstIndex == itemCount - 1 } }

    // Placing row item initialIndex first puts value initialIndex under the cursor. A negative
    // initialIndex leaves the list where it is, and the effect runs again whenever initialIndex
    // changes.
    LaunchedEffect(initialIndex) {
        if (initialIndex >= 0) {
            listState.scrollToItem(index = initialIndex)
        }
    }

    // Flings settle on an item boundary, so a whole tick always ends up at the center.
    val snapLayoutInfoProvider = remember(listState) { SnapLayoutInfoProvider(listState) }
    val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PlayerWheelCursor(enabled)
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    // Each width change updates scrollValue, which recomputes the tick width and
                    // the row width.
                    scrollValue = it.width
                },
            contentAlignment = Alignment.Center,
        ) {
            // Before the first measurement the width is 0, and the row is skipped rather than laid
            // out with zero-width ticks.
            if (startSpacerWidth > 0) {
                LazyRow(
                    modifier = Modifier.width(startSpacerWidth.dp),
                    state = listState,
                    verticalAlignment = Alignment.CenterVertically,
                    flingBehavior = flingBehavior,
                ) {
                    // Each slot is one tick-width wide with a 2 dp bar centered in it, and its
                    // color depends on its distance from the centered slot.
                    items(paddingCount) {
                        Box(
                            modifier = Modifier
                                .height(27.dp)
                                .width(scrollIndex.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(27.dp)
                                    .width(2.dp)
                                    .clip(AppShapes.wheelTick)
                                    .background(
                                        getWheelItemColor(
                                            index = it,
                                            selectedIndex = selectedIndex,
                                            enabled = enabled,
                                            beforeSelected = beforeSelected,
                                            afterSelected = afterSelected,
                                        ),
                                    ),
                            )
                        }
                    }
                }
            }
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.align(Alignment.TopStart)) {
                WheelNonSelectedValue(minValue, !beforeSelected)
            }
            Box(modifier = Modifier.align(Alignment.Center)) {
                // Receives the value index, not the row index, plus whether the user is still
                // scrolling.
                selectedContent(listState.isScrollInProgress, firstIndex)
            }
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                WheelNonSelectedValue(maxValue, !afterSelected)
            }
        }
    }
}

@Composable
fun WheelNonSelectedValue(value: String, enabled: Boolean = true) {
    // Alpha 0 keeps the label's space in the layout while making it invisible.
    val color = AppColors.primary.copy(alpha = if (enabled) 0.2f else 0f)
    Text(
        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
        text = value,
        color = color,
        fontSize = 12.sp,
        fontFamily = AppTypography.body(),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun WheelSelectedValue(value: String, enabled: Boolean = true) {
    val color = if (enabled) AppColors.accent else AppColors.primary.copy(alpha = 0.2f)
    Text(
        modifier = Modifier.padding(top = 8.dp),
        text = value,
        color = color,
        fontSize = 18.sp,
        fontFamily = AppTypography.title(),
    )
}

/**
 * The checks run in order, so the out-of-range color wins even when the wheel is disabled. After
 * that, disabled ticks are uniformly faint, and the centered tick takes the accent color.
 */
@Composable
fun getWheelItemColor(
    index: Int,
    selectedIndex: Int,
    enabled: Boolean,
    beforeSelected: Boolean,
    afterSelected: Boolean,
): Color {
    return if (beforeSelected && index < selectedIndex) {
        AppColors.outOfRange
    } else if (afterSelected && index > selectedIndex) {
        AppColors.outOfRange
    } else if (!enabled) {
        AppColors.primary.copy(alpha = 0.2f)
    } else if (index == selectedIndex) {
        AppColors.accent
    } else {
        val distance = abs(index - selectedIndex)
        // Alpha drops by 0.2 per step: 0.8, 0.6, 0.4 and 0.2 for distances 1 to 4, and it stays at
        // 0.2 from distance 5 on.
        if (distance < 5) {
            AppColors.primary.copy(alpha = 1 - (distance * 0.2f))
        } else {
            AppColors.primary.copy(alpha = 0.2f)
        }
    }
}
