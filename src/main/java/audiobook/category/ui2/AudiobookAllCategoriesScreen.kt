/*
 * Shows a back-enabled toolbar above a screen that lists audiobook categories.
 * AudiobookCategoriesScreen collects the view model's state and picks what to show below the
 * toolbar: a centered spinner while loading, or, on success, either the blank view or a two-column
 * grid. Each grid cell is an AudiobookCategoryItem, which looks up its two text lines through
 * App.instance.getStringByIdentifier and passes taps back to the caller's callback. States other
 * than Loading and Success leave the area below the toolbar empty.
 */
package audiobook.category.ui2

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookAllCategoriesViewModel
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookCategoriesUiState
import com.sysabex.model.AudioBook
import app.compose.toolbar.ContentItem as SectionItem
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import discovery.compose.CoverImageProperties
import discovery.compose.FizySectionItemImage
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Lays categories out in two fixed columns with 16dp gaps and no side padding of its own, because
 * the caller's Column adds 16dp on each side. On a 360dp-wide screen that leaves 328dp, and one
 * 16dp gap leaves 156dp per cell.
 */
@Composable
fun AudiobookCategories(
    audioBookCategories: List<SectionItem<AudioBook>>,
    audiobookCategoryClick: (SectionItem<*>) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // No key is passed, so each cell is tracked by its position in the list rather than by
        // category.
        items(audioBookCategories) { audioBookCategory ->
            AudiobookCategoryItem(
                modifier = Modifier.fillMaxWidth(),
                audiobookCategoryItem = audioBookCategory,
                audiobookCategoryClick = audiobookCategoryClick
            )
        }
    }
}

/**
 * The box fills the space under the toolbar so the spinner sits centered in it.
 */
@Composable
fun AudiobookCategoriesLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.primary
        )
    }
}

@Composable
fun AudiobookCategoriesScreen(
    audiobookAllCategoriesViewModel: AudiobookAllCategoriesViewModel,
    audiobookCategoryClick: (SectionItem<*>) -> Unit,
    onBackClick: () -> Unit
) {
    // collectAsState triggers a recomposition each time the view model emits a new state.
    val categoryState by audiobookAllCategoriesViewModel.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(R.string.search_title_audiobooks)),
            showBackIcon = true,
            onBackClick = onBackClick
        )

        // Binding the state to a local val lets the Success branch smart-cast and read state.data.
        when (val state = categoryState) {
            is AudiobookCategoriesUiState.Loading -> {
                AudiobookCategoriesLoading()
            }
            is AudiobookCategoriesUiState.Success -> {
                // This 16dp horizontal padding gives the grid its side margins.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An empty success list calls blankBooksScreen instead of drawing an empty
                    // grid.
                    if(state.data.isEmpty()) {
                        blankBooksScreen()
                    } else{
                        AudiobookCategories(
                            audioBookCategories = state.data,
                            audiobookCategoryClick = audiobookCategoryClick
                        )
                    }


                }
            }
            else -> {}
        }
    }
}

/**
 * Each cell stacks a square cover above a title line and a count line, and the whole column is
 * clickable.
 */
@Composable
fun AudiobookCategoryItem(
    modifier: Modifier,
    audiobookCategoryItem: SectionItem<*>,
    audiobookCategoryClick: (SectionItem<*>) -> Unit
) {
    // Both texts are resolved through the config holder and cached per item
    val title = remember(audiobookCategoryItem) { App.instance.getStringByIdentifier(audiobookCategoryItem.contentId) }
    // The second line's text is looked up from the item's imageUrl field, the same way the title
    // is looked up from contentId.
    val bookCount = remember(audiobookCategoryItem) { App.instance.getStringByIdentifier(audiobookCategoryItem.imageUrl) }
    // Remembering the lambda keeps the same instance across recompositions while the item and
    // callback stay the same, so clickable gets a stable onClick.
    val onCategoryItemClick = remember(audiobookCategoryItem, audiobookCategoryClick) {
        {
            audiobookCategoryClick(audiobookCategoryItem)
        }
    }

    Column(
        modifier = modifier.clickable(onClick = onCategoryItemClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(1f) makes the cover as tall as the cell is wide, and the clip rounds its
        // corners to 10dp. The content-type icon and cover shadow are turned off.
        FizySectionItemImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp)),
            fizySectionItem = audiobookCategoryItem,
            coverProperties = CoverImageProperties(
                showContentTypeIcon = false,
                showCoverShadow = false
            ),
            imageDefaults = ContentScale.FillWidth
        )

        // Long titles are cut to one line and end with an ellipsis, and the 10dp top padding
        // separates the title from the cover.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 10.dp),
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontFamily = AppTypography.title(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.baseTextStyle,
        )

        // The count line uses the secondary color and the smaller 12sp size, so it reads as a
        // subtitle under the title.
        Text(
            text = bookCount,
            modifier = Modifier,
            color = AppColors.textSecondary,
            fontSize = 12.sp,
            fontFamily = AppTypography.subtitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.baseTextStyle
        )
    }
}
