package discover.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.toolbar.CardStyle
import app.compose.toolbar.ContentItem
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.discovery.timeline.TimeLineCounterScreen
import com.fentavio.peltedor.PeltedorListener
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverViewModel2
import discover.models.DiscoverLoadState
import discover.models.DiscoverState
import discover.models.StableValue
import discovery.compose.FizyCampaignWidget
import discovery.compose.FizyLargeCardSection
import discovery.compose.FizyMainTimelineCardSectionBody
import discovery.compose.FizyOrderedCardSection
import discovery.compose.FizySmallCardSection
import discovery.compose.FizyVerticalGridCardSection
import discovery.compose.FizyVideoCardSection
import kotlinx.coroutines.launch

/**
 * Shows the caller's content inside a pull-to-refresh wrapper: the refreshing flag comes from
 * discoverViewModel.refreshing and a pull calls discoverViewModel.refresh().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun discoverPullToRefresh(
    discoverViewModel: DiscoverViewModel2,
    content: @Composable () -> Unit
) {
    val isRefreshing by discoverViewModel.refreshing.collectAsState()
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { discoverViewModel.refresh() }
    ) {
        content()
    }
}

/**
 * Lays out a full-size box holding a column (top bar, then the pull-to-refresh body) with the
 * campaign widget as a later box child aligned to the bottom end.
 */
@Composable
fun discoverScreen(
    discoverViewModel: DiscoverViewModel2,
    combinedDiscoverClicks: CombinedDiscoverClicks,
    peltedorListener: StableValue<PeltedorListener>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            DiscoverToolbar(discoverViewModel, combinedDiscoverClicks)
            discoverPullToRefresh(discoverViewModel) {
                discoverScreenBody(discoverViewModel, combinedDiscoverClicks, peltedorListener)
            }
        }
        // Bottom padding is 30. Because the widget is emitted after the column, it is placed over
        // the list's lower edge rather than below it.
        FizyCampaignWidget(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 30.dp),
            discoverViewModel = discoverViewModel,
            combinedDiscoverClicks = combinedDiscoverClicks
        )
    }
}

/**
 * Shows one list item per section state, with the category tabs drawn above the first section,
 * and wires list scrolling and scroll-to-top on a category change.
 */
@Composable
fun discoverScreenBody(
    discoverViewModel: DiscoverViewModel2,
    combinedClicks: CombinedDiscoverClicks,
    peltedorListener: StableValue<PeltedorListener>
) {
    val sectionStates by discoverViewModel.sectionStates.collectAsState()
    val tabData by discoverViewModel.tabState.collectAsState()
    val listState: LazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Reports scrolling once the list has moved.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            combinedClicks.onDiscoverScrolled.invoke()
        }
    }
    // Scrolls the list back to the first item whenever another category is chosen.
    LaunchedEffect(discoverViewModel) {
        discoverViewModel.events.collect { event ->
            if (event is DiscoverState.CategoryState) {
                coroutineScope.launch { listState.scrollToItem(0) }
            }
        }
    }

    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        item(key = "discoverCategoryTab") {
            DiscoverCategoryTab(combinedClicks, tabData)
        }
        itemsIndexed(sectionStates, key = { _, state -> state.sectionKey }) { _, state ->
            discoverScreenBodyItem(state, combinedClicks, peltedorListener)
        }
    }
}

/**
 * Draws a section once its load state holds a result; loading and empty sections draw nothing.
 */
@Composable
fun discoverScreenBodyItem(
    sectionUIState: SectionUiStateData,
    combinedClicks: CombinedDiscoverClicks,
    peltedorListener: StableValue<PeltedorListener>
) {
    val state by sectionUIState.uiState.collectAsState()
    val section = (state as? DiscoverLoadState.ResultState<*>)?.data as? Section ?: return
    fizySectionScreen(section, combinedClicks, peltedorListener)
}

/**
 * Draws a container section with the card section its style names.
 */
@Composable
fun fizyContainerSection(
    containerSection: Section.ContainerSection,
    combinedClicks: CombinedDiscoverClicks
) {
    if (containerSection.list.isEmpty()) return
    val onItemClick: (ContentItem<*>) -> Unit = { combinedClicks.onItemClick(it, containerSection) }
    val onSeeAllClick: (List<ContentItem<*>>) -> Unit = { combinedClicks.onAllItemsClick(containerSection) }
    when (containerSection.sectionType) {
        CardStyle.SMALL_CARD -> FizySmallCardSection(
            maxItems = containerSection.limit,
            items = containerSection.list,
            onItemClick = onItemClick,
            testTagForList = containerSection.testTagForList
        )

        CardStyle.LARGE_CARD -> FizyLargeCardSection(
            title = containerSection.title,
            items = containerSection.list,
            onClick = onItemClick,
            selectedIndex = containerSection.limit,
            onShowMoreClick = onSeeAllClick,
            testTag = containerSection.testTagForList
        )

        CardStyle.VERTICAL_CARD, CardStyle.SMALL_RECTANGLE_CARD -> FizyVerticalGridCardSection(
            title = containerSection.title,
            count = containerSection.list.size,
            items = containerSection.list,
            onClick = onItemClick,
            onSectionClick = onSeeAllClick,
            testTag = containerSection.testTagForList
        )

        CardStyle.VIDEO_CARD -> FizyVideoCardSection(
            title = containerSection.title,
            items = containerSection.list,
            onClickPlay = { item, videos -> combinedClicks.onVideoItemPlayClick(item, videos, containerSection) },
            onClickAction = { combinedClicks.onVideoActionClick(it, containerSection) },
            selectedIndex = containerSection.limit,
            onSeeAll = onSeeAllClick,
            testTag = containerSection.testTagForList
        )
    }
}

/**
 * Sends each Section subtype to its own renderer.
 */
@Composable
fun fizySectionScreen(
    fizySection: Section,
    combinedClicks: CombinedDiscoverClicks,
    peltedorListener: StableValue<PeltedorListener>
) {
    when (fizySection) {
        is Section.ContainerSection -> fizyContainerSection(fizySection, combinedClicks)
        is Section.PeltedorSection -> PeltedorSection(fizySection, peltedorListener, combinedClicks)
        is Section.TimeLineSection -> fizyTimeLineSection(fizySection, combinedClicks)
        is Section.UniversityCompetitionSection -> fizyUniversitySection(fizySection, combinedClicks)
    }
}

/**
 * The main timeline: its items, with the progress shown once the timeline has started; while it has no items and
 * has not started, the coming timeline with its countdown (its taps go to onComingTimelineClick).
 */
@Composable
fun fizyTimeLineSection(
    timeLineSection: Section.TimeLineSection,
    combinedClicks: CombinedDiscoverClicks
) {
    if (timeLineSection.list.isEmpty()) {
        if (!timeLineSection.isTimeLineStarted) {
            TimeLineCounterScreen(
                timeLineSection.comingTimeLineUiData,
                timeLineSection.timeCounterData,
                combinedClicks.onComingTimelineClick
            )
        }
        return
    }
    FizyMainTimelineCardSectionBody(
        items = timeLineSection.list,
        videoTitle = timeLineSection.timeLineUiData.title,
        showProgress = timeLineSection.isTimeLineStarted,
        onClick = { combinedClicks.onItemClick(it, timeLineSection) },
        testTagForList = timeLineSection.key
    )
}

/**
 * The university competition's ranked songs with its countdown.
 */
@Composable
fun fizyUniversitySection(
    universityCompetitionSection: Section.UniversityCompetitionSection,
    combinedClicks: CombinedDiscoverClicks
) {
    FizyOrderedCardSection(
        universityCompetitionSection = universityCompetitionSection,
        onClick = { combinedClicks.onItemClick(it, universityCompetitionSection) },
        testTag = universityCompetitionSection.testTagForList
    )
}
