/*
 * Builds the screen that lists one audiobook category's books in Compose: a toolbar titled with
 * the category name, a search field wired to the view model, and below them a spinner, an
 * empty-state message or a two-column grid of books. booksScreen collects the view model's
 * loadingState and results flows, and their current values decide which of those three branches is
 * drawn. Book taps and page requests leave through callbacks passed in by the caller, with
 * loadMore fired when the grid composes its last cell. While the speech state is STARTED, a speech
 * recognition dialog is drawn inside the same Surface after the main column.
 */
package audiobook.category.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.audiobook.category.AudioBookCategoryViewModel
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition
import com.sysabex.model.AudioBook
import app.compose.toolbar.ContentItem
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.compose.extensions.closeKeyBoard
import search.primary.ui.SearchInputScreen
import search.primary.ui.SpeechRecognitionDialog
import discovery.compose.CoverImageProperties
import discovery.compose.FizySectionItemImage
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Fills the space its parent gives it and centres the progress indicator, so the spinner sits in
 * the middle of the area under the search field.
 */
@Composable
fun loadingScreen() =
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.progressIndicator()
        )
    }

@Composable
fun booksScreen(
    viewModel: AudioBookCategoryViewModel,
    categoryName: String,
    audiobookCategoryClick: (ContentItem<*>) -> Unit,
    loadMore: () -> Unit,
    onBackClick: () -> Unit
) {

    // collectAsState turns each flow into Compose state, so every new emission recomposes this
    // screen and chooses the branch again.
    val loadingState = viewModel.loadingState.collectAsState()
    val results = viewModel.results.collectAsState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.background(),
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(AppColors.background()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FizyToolbar2.render(
                    options = ToolbarOptionsCompose(
                        title = categoryName
                    ),
                    showBackIcon = true,
                    onBackClick = onBackClick
                )
                // Each text change goes straight to submitSearch, and the microphone tap calls
                // onMicrophoneClick; the query text and speech state shown here are read from the
                // view model rather than held locally.
                SearchInputScreen(
                    onBackClick = {},
                    speechRcgClick = { viewModel.onMicrophoneClick() },
                    searchKey = viewModel.searchQuery,
                    onSearchKeyChange = { query -> viewModel.submitSearch(query) },
                    speechState = viewModel.searchState,
                    true,
                    searchHint = stringResource(R.string.audio_book_search_books)
                )
                // Loading takes precedence over results: while loadingState is true the spinner
                // replaces the list even if earlier results are still held.
                if (loadingState.value) {
                    loadingScreen()
                } else {
                    // closeKeyBoard is applied to the area that holds the results, below the
                    // search field.
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp)
                            .closeKeyBoard(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An empty list shows the not-found view, both after a search that matches
                        // nothing and whenever loading has finished with no results.
                        if (results.value.isEmpty()) {
                            blankBooksScreen()
                        } else {
                            audiobookList(results.value, audiobookCategoryClick, loadMore)
                        }
                    }
                }
            }
            if (viewModel.searchState == FizySpeechRecognition.SpeechState.STARTED) {
                // The lambda passed here calls stopListening on the view model; the dialog stays
                // as long as searchState equals STARTED.
                SpeechRecognitionDialog(viewModel.searchQuery, { viewModel.stopListening() })
            }
        }
    )
}

@Composable
fun audiobookItem(
    modifier: Modifier,
    item: ContentItem<*>,
    audiobookCategoryClick: (ContentItem<*>) -> Unit
) {
    // Title and subtitle come from getStringByIdentifier keyed by contentId and imageUrl. remember(item)
    // repeats the lookup only when a different item is bound to this cell.
    val title = remember(item) { App.instance.getStringByIdentifier(item.contentId) }
    val subtitle = remember(item) { App.instance.getStringByIdentifier(item.imageUrl) }
    // The whole item is handed to the click callback, so the caller decides how to open it; the
    // test tags let UI tests find the cell and its texts.
    Column(
        modifier = modifier
            .clickable(onClick = {
                audiobookCategoryClick(item)
            })
            .testTag("audiobook.item"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio(1f) makes the cover square at the cell's width before the 10 dp rounded
        // clip, so covers line up in every cell whatever the source image size.
        FizySectionItemImage(
            Modifier.aspectRatio(1f).fillMaxSize()
                .clip(RoundedCornerShape(10.dp)),
            fizySectionItem = item,
            coverProperties = CoverImageProperties(
                showContentTypeIcon = false,
                showCoverShadow = false
            ),
            imageDefaults = ContentScale.FillWidth
        )
        // Title and subtitle each keep to one line and end in an ellipsis, so every cell below the
        // square cover has the same height.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 10.dp)
                .testTag("audiobook.item.title"),
            color = AppColors.itemTitle(),
            fontSize = 14.sp,
            fontFamily = AppTypography.primaryFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.textStyle()
        )
        Text(
            text = subtitle,
            modifier = Modifier.testTag("audiobook.item.subtitle"),
            color = AppColors.itemSubtitle(),
            fontSize = 12.sp,
            fontFamily = AppTypography.secondaryFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.textStyle()
        )
    }
}

/**
 * Takes a list of ContentItem<AudioBook> but passes each item on as ContentItem<*>, matching the
 * click callback that audiobookItem expects.
 */
@Composable
fun audiobookList(
    audioBookCategories: List<ContentItem<AudioBook>>,
    audiobookCategoryClick: (ContentItem<*>) -> Unit,
    loadMore: () -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize()
            .background(AppColors.background()),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp)
    ) {
        // loadMore runs while the last cell is being composed, not on a scroll event, so it fires
        // again whenever that cell is composed anew; the caller must tolerate repeated calls. For
        // example, with 20 results, composing index 19 asks for more, and once 20 more arrive the
        // trigger moves to index 39.
        itemsIndexed(audioBookCategories) { index, item ->
            // Reaching the last item requests the next page
            if (index == audioBookCategories.size - 1) {
                loadMore.invoke()
            }
            // fillMaxWidth makes each cell take its full column, which is half the width minus the
            // 16 dp gap between the two columns.
            audiobookItem(modifier = Modifier.fillMaxWidth(), item, audiobookCategoryClick)
        }
    }
}

/**
 * Shows an image and two centred lines of text when there are no books to list.
 */
@Composable
fun blankBooksScreen() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two weighted spacers split the leftover height 1 to 3.5, which puts the message
        // higher than the centre; with 450 dp to spare, about 100 dp goes above and 350 dp below.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.padding(start = 15.dp, end = 15.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is fixed at 110 dp and the text under it is centred, so the block keeps
            // its look on any screen width.
            Image(
                painter = painterResource(R.drawable.audiobook_not_found),
                contentDescription = "",
                modifier = Modifier.size(110.dp)
            )
            Text(
                text = stringResource(R.string.audio_book_search_not_found_title),
                modifier = Modifier.padding(top = 8.dp),
                color = AppColors.blankText(),
                fontSize = 18.sp,
                fontFamily = AppTypography.primaryFontFamily(),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.audio_book_search_not_found_body),
                color = AppColors.blankText(),
                fontSize = 16.sp,
                fontFamily = AppTypography.bodyFontFamily(),
                textAlign = TextAlign.Center
            )
        }
        // This spacer is 3.5 times the top one, which pushes the message block into the upper part
        // of the screen.
        Spacer(modifier = Modifier.weight(3.5f))
    }
}
