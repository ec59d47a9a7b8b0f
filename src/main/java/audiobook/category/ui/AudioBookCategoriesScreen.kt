/*
 * Shows the audiobook category screen: a toolbar with a back action, then content chosen by the
 * view model's state. AudioBookCategoriesScreen collects that state and shows a centered spinner
 * while it is Idle. On Success it shows a search entry above either a blank-books view or a
 * two-column grid of category tiles. Each tile draws the item's image with its contentId on top,
 * and a tap passes the item back through the click callback the screen receives.
 */
package audiobook.category.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.compose.toolbar.ContentItem
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.search.header.SearchDirection
import discovery.compose.FizySectionItemImage
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookCategoryState
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookCategoryViewModel
import audiobook.category.ui2.blankBooksScreen

/**
 * Emits a heading and a grid as two sibling nodes with no wrapper, so the caller's layout decides
 * how they are placed. Inside the Success column the heading sits above and the grid fills the
 * remaining height.
 */
@Composable
fun AudioBookCategories(audioBookCategories: List<ContentItem<*>>, audioBookCategoryClick: (item: ContentItem<*>) -> Unit) {
    Text(
        stringResource(R.string.main_podcast_categories),
        modifier = Modifier
            .padding(top = 4.dp, bottom = 8.dp),
        color = AppColors.textPrimary(),
        fontSize = 18.sp,
        fontFamily = AppTypography.fontFamily()
    )

    // Two fixed columns share the width left after the 16dp gap, so a grid 360dp wide gives tiles
    // (360 - 16) / 2 = 172dp wide.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 20.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // Each ContentItem becomes one tile, and the same click callback is handed down unchanged,
        // so the screen's caller receives the tapped item itself.
        items(
            audioBookCategories,
            itemContent = { AudioBookCategoryItem(Modifier.fillMaxWidth(), it, audioBookCategoryClick) }
        )
    }
}

/**
 * Fills all the space it is given and centers the spinner in it; the screen uses it only for the
 * Idle state.
 */
@Composable
fun AudioBookCategoriesLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.progress()
        )
    }
}

@Composable
fun AudioBookCategoriesScreen(
    audioBookCategoriesViewModel: AudiobookCategoryViewModel,
    audioBookCategoryClick: (itemId: ContentItem<*>) -> Unit,
    onSearchDirectionClick: (event: Boolean) -> Unit,
    onBackClick: () -> Unit
) {
    // Recomposes this screen whenever the view model's state flow emits a new value.
    val uiState by audioBookCategoriesViewModel.uiState.collectAsState()

    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(id = R.string.search_title_audiobooks),
                isScrollBelowToolbar = true
            ),
            onBackClick = onBackClick
        )

        // Binding the state to a local lets the Success branch smart-cast and read data, which the
        // delegated uiState property cannot do. Any state other than Idle or Success leaves only
        // the toolbar on screen.
        when (val currentState = uiState) {
            is AudiobookCategoryState.Idle -> AudioBookCategoriesLoading()
            is AudiobookCategoryState.Success ->
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    SearchDirection(onSearchDirectionClick, R.string.audio_book_search_books)

                    // An empty category list shows the blank-books view instead of a heading over
                    // an empty grid; the search entry stays visible in both cases.
                    if (currentState.data.isEmpty()) {
                        blankBooksScreen()
                    } else {
                        AudioBookCategories(currentState.data, audioBookCategoryClick)
                    }
                }
            else -> { }
        }
    }
}

@Composable
fun AudioBookCategoryItem(modifier: Modifier, audioBookCategoryItem: ContentItem<*>, audioBookCategoryClick: (item: ContentItem<*>) -> Unit) {
    val item = audioBookCategoryItem
    // Remembered per item, so the label is read again only when a different item is passed in.
    val podcastName = remember(audioBookCategoryItem) { item.contentId }

    // The 1.93 aspect ratio sets height from width, so a 172dp-wide tile is about 89dp tall. The
    // test tags let UI tests find each tile and its label.
    Box(
        modifier = modifier
            .aspectRatio(1.93f)
            .clickable { audioBookCategoryClick(audioBookCategoryItem) }
            .clip(RoundedCornerShape(10.dp))
            .testTag("audiobook.category.item")
    ) {
        FizySectionItemImage(
            modifier = Modifier.fillMaxSize(),
            fizySectionItem = item,
            imageDefaults = ContentScale.FillWidth
        )

         // Drawn after the image in the Box, so the label sits on top of it at the top-start
         // corner.
         Text(
            podcastName,
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, top = 10.dp)
                .testTag("audiobook.category.item.name"),
            color = AppColors.textPrimary(),
            fontSize = 18.sp,
            fontFamily = AppTypography.fontFamily(),
            style = AppTypography.textStyle()
          )
    }
}
