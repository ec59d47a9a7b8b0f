/*
 * Renders the results of one selected search category as either a vertical list or a two-column
 * grid, and asks for further pages from inside composition. SearchResultScreen finds the
 * category's MutableStateFlow in the result map and picks a layout by category type. The
 * flow-taking overloads collect the flow as state and hand the plain list to the list or grid
 * overloads. Those choose a row or tile composable for each ContentItem by its display type,
 * report clicks as (index, item) pairs and call loadMore when the last index is composed.
 */
package search.primary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extensions.closeKeyBoard
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType
import app.search.SearchCategory
import app.search.SearchCategoryResultData
import app.search.SearchCategoryType
import app.search.SearchResultData
import discovery.compose.fizySectionSquareItem
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun SearchResultListScreen(
    categoryResult: MutableStateFlow<SearchCategoryResultData>,
    onClickItem: (Int, Any) -> Unit,
    onClickOptions: (Any) -> Unit = {},
    loadMore: () -> Unit
) {
    // collectAsState subscribes to the flow, so each new SearchCategoryResultData it emits, such
    // as one with a page appended after loadMore, recomposes this screen with the fresh list.
    val value = categoryResult.collectAsState().value
    SearchResultListScreen(value.list, onClickItem, onClickOptions, loadMore)
}

@Composable
fun SearchResultVerticalGridScreen(
    categoryResult: MutableStateFlow<SearchCategoryResultData>,
    onClickItem: (Int, Any) -> Unit,
    loadMore: () -> Unit
) {
    val value = categoryResult.collectAsState().value
    SearchResultVerticalGridScreen(value.list, onClickItem, loadMore)
}

@Composable
fun SearchResultListScreen(
    list: List<ContentItem<*>>,
    onClickItem: (Int, Any) -> Unit,
    onClickOptions: (Any) -> Unit = {},
    loadMore: () -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .closeKeyBoard()
            .fillMaxWidth(),
        contentPadding = PaddingValues(start = 12.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // With 20 items, only index 19 calls loadMore, and it does so on every composition of that
        // item, not just once; an empty list composes no items, so nothing here requests a page.
        itemsIndexed(
            items = list
        ) { index, item ->
            // Request the next page once the last item is composed
            if (index == list.size - 1) {
                loadMore()
            }
            // Items whose viewType has no branch draw nothing but still take an index, so indexes
            // passed to onClickItem are positions in the full list.
            when (item.viewType) {
                ItemDisplayType.SQUARE_HORIZONTAL_OPTION -> {
                    SquareHorizontalOptionItem(index, item, onClickItem, onClickOptions)
                }

                ItemDisplayType.SQUARE_HORIZONTAL_MORE -> {
                    SquareHorizontalMoreItem(index, item, onClickItem)
                }

                ItemDisplayType.RECTANGLE_HORIZONTAL_OPTION -> {
                    RectangleHorizontalOptionItem(index, item, onClickItem, onClickOptions)
                }

                ItemDisplayType.CIRCLE_HORIZONTAL_MORE -> {
                    CircleHorizontalMoreItem(index, item, onClickItem)
                }

                else -> Unit
            }
        }
    }
}

@Composable
fun SearchResultVerticalGridScreen(
    list: List<ContentItem<*>>,
    onClickItem: (Int, Any) -> Unit,
    loadMore: () -> Unit
) {
    // One value sets the side padding and both gaps, so the space between the two columns matches
    // the space at the edges.
    val space = 16
    // With two fixed columns, each cell is half of the width left after the two 16 dp side
    // paddings and one 16 dp gap.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .closeKeyBoard()
            .fillMaxWidth(),
        contentPadding = PaddingValues(start = space.dp, end = space.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(space.dp),
        horizontalArrangement = Arrangement.spacedBy(space.dp)
    ) {
        itemsIndexed(
            items = list
        ) { index, item ->
            // Request the next page once the last item is composed
            if (index == list.size - 1) {
                loadMore()
            }
            // Only SQUARE items draw; any other type leaves an empty cell that still takes a grid
            // slot.
            if (item.viewType == ItemDisplayType.SQUARE) {
                fizySectionSquareItem(
                    modifier = Modifier.fillMaxSize(),
                    fizySectionItem = item,
                    onClickSectionItem = { onClickItem(index, it.item as Any) }
                )
            }
        }
    }
}

@Composable
fun SearchResultScreen(
    selectedSearchCategory: SearchCategory,
    searchResultData: SearchResultData,
    onClickItem: (Int, Any) -> Unit,
    onClickOptions: (Any) -> Unit,
    loadMore: () -> Unit
) {
    // The !! throws a NullPointerException if dataMap has no flow for the selected type, so the
    // map must hold an entry for every category that can be selected before this composes.
    val categoryResultStateFlow = searchResultData.dataMap[selectedSearchCategory.type]!!
    // Category types without a branch render nothing.
    when (selectedSearchCategory.type) {
        SearchCategoryType.BEST_RESULT -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                onClickOptions,
                loadMore
            )
        }

        SearchCategoryType.SONGS -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                onClickOptions,
                loadMore
            )
        }

        // ARTISTS, ALBUMS, PODCASTS, EPISODES and AUDIOBOOKS leave out onClickOptions, so their
        // rows get the no-op default and option taps do nothing.
        SearchCategoryType.ARTISTS -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore = loadMore
            )
        }

        SearchCategoryType.VIDEOS -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                onClickOptions,
                loadMore
            )
        }

        // LISTS and VIDEO_LISTS use the grid, which takes no options callback.
        SearchCategoryType.LISTS -> {
            SearchResultVerticalGridScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore
            )
        }

        SearchCategoryType.ALBUMS -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore = loadMore
            )
        }

        SearchCategoryType.VIDEO_LISTS -> {
            SearchResultVerticalGridScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore
            )
        }

        SearchCategoryType.PODCASTS -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore = loadMore
            )
        }

        SearchCategoryType.EPISODES -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore = loadMore
            )
        }

        SearchCategoryType.AUDIOBOOKS -> {
            SearchResultListScreen(
                categoryResult = categoryResultStateFlow,
                onClickItem,
                loadMore = loadMore
            )
        }

        else -> Unit
    }
}
