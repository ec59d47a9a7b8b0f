/*
 * Draws the add media sheet from three view model flows: items, query and loading. It sends every
 * user action back through one clicks object. Two derived scroll states drive side effects:
 * whether the list is at its top decides if the sheet may be dragged, and nearness to the end asks
 * for the next page. The search field and media rows are private composables that take plain
 * values and lambdas.
 */
package addmedia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layer.views.AppShapes
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R
import discovery.compose.FizySectionItem
import discovery.compose.RemoteImage

/**
 * The "add media" sheet of a song or video list: a close button and title, a search field, and
 * the suggested (before typing) or found media, each with an add button. Scrolling near the end of
 * the results asks for the next page.
 */
@Composable
fun AddMediaToMediaPlayListScreen(
    viewModel: PlaylistSearchViewModel,
    clicks: CombinedAddMediaToMediaPlayListClicks,
) {
    // Each collected flow recomposes the sheet when the view model publishes a new value.
    val items by viewModel.itemsFlow.collectAsState()
    val query by viewModel.queryFlow.collectAsState()
    val isLoading by viewModel.loadingFlow.collectAsState()
    val listState = rememberLazyListState()

    // The sheet may be dragged down only while the list is at its top.
    val sheetDraggable by remember {
        // derivedStateOf recomposes readers only when this boolean flips, not on every scroll
        // pixel.
        derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
    }
    // Keyed on the value, so the dialog is told once per change rather than on each recomposition.
    LaunchedEffect(sheetDraggable) { clicks.setDialogDraggable(sheetDraggable) }

    // Within LOAD_MORE_AHEAD rows of the end the next page is asked for.
    val nearEnd by remember {
        derivedStateOf {
            // When nothing is visible yet, this falls back to index 0.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = listState.layoutInfo.totalItemsCount
            // With 20 rows, last index 17 or more counts as near the end (20 minus 3). The total >
            // 0 check stops an empty list from counting, since 0 >= -3 would hold.
            total > 0 && last >= total - LOAD_MORE_AHEAD
        }
    }
    // The effect reruns only when nearEnd changes, so reaching the end asks once. An appended page
    // moves the end away, and scrolling down again asks for the next.
    LaunchedEffect(nearEnd) { if (nearEnd) clicks.loadMore() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
        ) {
            Text(
                stringResource(R.string.close),
                modifier = Modifier.align(Alignment.CenterStart).clickable { clicks.close() },
                color = AppColors.textPrimary,
                fontSize = 16f.sp,
                fontFamily = AppTypography.secondaryFont,
            )
            Text(
                stringResource(R.string.add_song_title),
                modifier = Modifier.align(Alignment.Center),
                color = AppColors.textPrimary,
                fontSize = 16f.sp,
                fontFamily = AppTypography.primaryFont,
            )
        }

        SearchField(query, clicks.onSearchKeyChanged)

        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by contentId so they keep their place across appends and
                // removals. LazyColumn rejects repeated keys, which is why the view model
                // de-duplicates by the same id.
                items(items, key = { it.contentId }) { item ->
                    AddMediaItem(item) { clicks.onAddMediaItemClick(item) }
                }
            }
            // The spinner is drawn over the list, so rows already loaded stay visible while a page
            // loads.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = AppColors.textPrimary
                )
            }
        }
    }
}

@Composable
private fun SearchField(query: String, onQueryChanged: (String) -> Unit) {
    // Modifier order matters here. The first padding is the outer margin, the clip and background
    // make the rounded field, and the second padding insets its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.textSecondary.copy(alpha = 0.15f))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.icon_search), "", modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(10.dp))
        Box(modifier = Modifier.weight(1f)) {
            // BasicTextField has no hint of its own, so the placeholder text lies under the field
            // in the same Box while the query is empty.
            if (query.isEmpty()) {
                Text(
                    stringResource(R.string.search),
                    color = AppColors.textSecondary,
                    fontSize = 14f.sp,
                    fontFamily = AppTypography.primaryFont,
                )
            }
            BasicTextField(
                value = query,
                onValueChange = onQueryChanged,
                singleLine = true,
                textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 14.sp, fontFamily = AppTypography.primaryFont),
                cursorBrush = SolidColor(AppColors.textPrimary),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/** One media row: cover, name and artist, and the add button (the only part that adds). */
@Composable
private fun AddMediaItem(item: FizySectionItem<*>, onAddClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same placeholder is used while the cover loads and when it fails.
        RemoteImage(
            Modifier.size(50.dp).clip(AppShapes.thumbnail),
            item.imageUrl,
            R.drawable.placeholder_album_large,
            R.drawable.placeholder_album_large
        )
        Spacer(Modifier.width(15.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                item.title,
                color = AppColors.textPrimary,
                fontSize = 14f.sp,
                fontFamily = AppTypography.primaryFont,
                maxLines = 1,
            )
            // Without an artist the title stands alone in the row.
            if (item.subtitle.isNotEmpty()) {
                Text(
                    item.subtitle,
                    color = AppColors.textSecondary,
                    fontSize = 12f.sp,
                    fontFamily = AppTypography.primaryFont,
                    maxLines = 1,
                )
            }
        }
        // clickable comes before padding and size, so the touch area covers the 16dp start padding
        // as well as the 24dp icon.
        Image(
            painterResource(R.drawable.ic_more_options_add),
            stringResource(R.string.add_song_title),
            modifier = Modifier
                .clickable(onClick = onAddClick)
                .padding(start = 16.dp)
                .size(24.dp)
        )
    }
}

/**
 * How many rows before the last one the next page is asked for.
 */
private const val LOAD_MORE_AHEAD = 3
