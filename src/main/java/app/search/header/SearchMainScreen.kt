/*
 * Builds the search home screen as one lazy list: a fading title, a pinned search entry, an
 * optional timeline card section, a fixed entry, a discover title and the theme sections. The
 * list's scroll is observed through a nested-scroll connection that adds each consumed vertical
 * delta to scrollOffset. A derived fraction of that offset drives the title's alpha. Themes,
 * timeline items and the menu item come from the view model's state flows, and an event collector
 * scrolls the list back to the top on UiEvent.Empty.
 */
package app.search.header

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import discovery.compose.FizyTimelineSearchCardSection
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import search.timeline.TimelineSearchViewModel
import theme.getBackground
import theme.getFontFamily
import theme.getTextColor
import uievent.UiEvent

/**
 * Fraction runs from 0 to 1, and alpha is 1 - fraction, so 0 shows the title fully and 1 hides it.
 */
@Composable
fun SearchHeader(fraction: Float) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 25.dp, end = 0.dp, bottom = 0.dp)
            .alpha(1 - fraction),
        color = getTextColor(),
        fontSize = 24.sp,
        fontFamily = getFontFamily(),
        text = stringResource(R.string.search),
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchMainScreen(
    searchMainViewModel: TimelineSearchViewModel,
    combinedSearchMainClicks: CombinedSearchMainClicks,
) {
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val items by searchMainViewModel.themes.collectAsState()
    val timelineItems by searchMainViewModel.timelineItems.collectAsState()
    val menuItem by searchMainViewModel.menuItem.collectAsState()

    val context = LocalContext.current
    val resources = context.resources
    val density = LocalDensity.current

    // Converted from pixels to dp once and used as the list's top padding, so the first item
    // starts below the status bar.
    val statusBarHeight = remember {
        with(density) { FizyUtils.getStatusBarHeight().toDp() }
    }
    // Pixel size of R.dimen.space_8x, read once; it is the scroll distance over which the title
    // fades out.
    val space8xHalf = remember {
        mutableIntStateOf(resources.getDimensionPixelSize(R.dimen.space_8x))
    }
    // Kept with rememberSaveable, so the title's fade level survives recreation together with the
    // list position.
    var scrollOffset by rememberSaveable { mutableFloatStateOf(0f) }

    val scrollFraction = remember {
        derivedStateOf {
            // The offset turns negative as content scrolls up, hence abs. For example, with a 64
            // px dimension and an offset of -32, the fraction is 0.5; from -64 onward it stays
            // clamped at 1.
            if (abs(scrollOffset) < space8xHalf.intValue) {
                abs(scrollOffset) / space8xHalf.intValue
            } else {
                1f
            }
        }
    }

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Only the consumed delta is added, so pulling past either end of the list does
                // not move the offset. Returning the super result leaves the leftover scroll
                // unclaimed.
                scrollOffset += consumed.y
                return super.onPostScroll(consumed, available, source)
            }
        }
    }

    // Keyed on Unit, so it starts once and collects while the screen stays composed. The animation
    // is launched in the remembered scope, so a newer event cancelling this handler does not stop
    // an animation already started.
    LaunchedEffect(Unit) {
        searchMainViewModel.eventFlow.collectLatest {
            when (it) {
                UiEvent.Empty -> {
                    coroutineScope.launch {
                        lazyListState.animateScrollToItem(0, 0)
                    }
                }

                else -> {
                    // Unknown Event -> Not handled in this scope
                }
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .background(getBackground())
            .fillMaxSize()
            .padding(start = 16.dp, top = statusBarHeight, end = 16.dp)
            .nestedScroll(nestedScrollConnection),
        contentPadding = PaddingValues(bottom = 16.dp),
        state = lazyListState
    ) {
        item {
            SearchHeader(scrollFraction.value)
        }

        // Requires the ExperimentalFoundationApi opt-in, and stays pinned to the top while the
        // rest scrolls.
        stickyHeader {
            SearchDirection(combinedSearchMainClicks.onSearchDirectionClick)
        }

        // The timeline section appears only when a menu item exists and is active, and it shows at
        // most 50 entries.
        menuItem?.let {
            if (it.isActive) {
                item {
                    FizyTimelineSearchCardSection(
                        items = timelineItems,
                        maxItems = 50,
                        onClick = combinedSearchMainClicks.onFizySectionItemClick
                    )
                }
            }
        }

        item {
            LansaFenSearchItem(combinedSearchMainClicks.onLansaFenClick)
        }

        item {
            SearchMainComposables.discoverTitleLambda(this)
        }

        // Appended after the fixed items, with the same click handler as the timeline section.
        SectionItemList(
            sectionItemList = items,
            themeItemClick = combinedSearchMainClicks.onFizySectionItemClick
        )
    }
}
