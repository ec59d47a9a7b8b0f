/*
 * Renders a screen with a toolbar and, under it, a two-column grid of audiobook category tiles.
 * AudiobookGenreTagScreen collects the view model's state and chooses what to draw. A Clear state
 * shows a centered spinner, an Update with no items shows blankBooksScreen, and an Update with
 * items shows the grid. Each tile comes from AudiobookGenreTagItem, which resolves its two text
 * lines through App.instance and hands taps back to the callback passed in from the screen. Any
 * other state draws nothing below the toolbar.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.App
import com.sysabex.gncplay.view.fragment.audiobook.category.AudioBookListEvent
import com.sysabex.gncplay.view.fragment.audiobook.category.AudiobookCategoryViewModel3
import com.sysabex.model.AudioBook
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ToolbarOptionsCompose
import discovery.compose.CoverImageProperties
import discovery.compose.FizySectionItemImage
import theme.baseTextStyle
import theme.primaryFontFamily
import theme.primaryTextColor
import theme.progressColor
import app.theme.screenBackgroundColor
import theme.secondaryFontFamily
import theme.secondaryTextColor

@Composable
fun AudiobookGenreTagScreen(
    audiobookGenreTagViewModel: AudiobookCategoryViewModel3,
    name: String,
    audiobookClick: (ContentItem<*>) -> Unit,
    onBackClick: () -> Unit
) {
    // collectAsState makes this function recompose whenever the state flow emits. Reading .value
    // into a local val lets the when below smart-cast it to each event type.
    val state = audiobookGenreTagViewModel.state.collectAsState().value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = screenBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar sits outside the when, so the title and back button stay visible in the
        // loading, empty and filled states.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = name
            ),
            showBackIcon = true,
            onBackClick = onBackClick
        )

        when (state) {
            is AudioBookListEvent.Clear -> AudiobookGenreTagsLoading()

            is AudioBookListEvent.Update -> {
                // An Update that carries an empty list shows the blank screen rather than an empty
                // grid.
                if (state.data.isEmpty()) {
                    blankBooksScreen()
                } else {
                    AudiobookGenreTags(state.data, audiobookClick)
                }
            }
            else -> Unit
        }
    }
}

@Composable
fun AudiobookGenreTags(audioBookCategories: List<ContentItem<AudioBook>>, audiobookCategoryClick: (ContentItem<*>) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 20.dp),
        modifier = Modifier
            .fillMaxSize()
            .background(color = screenBackgroundColor()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are created by index count, and each index reads its element from the list. No key
        // is given, so Compose identifies each tile by its position.
        items(audioBookCategories.size) { index ->
            AudiobookGenreTagItem(
                modifier = Modifier.fillMaxWidth(),
                audiobookCategoryItem = audioBookCategories[index],
                audiobookCategoryClick = audiobookCategoryClick
            )
        }
    }
}

@Composable
fun AudiobookGenreTagsLoading() {
    // The spinner's own align(Center) takes precedence over the Box's TopStart default, so the
    // spinner ends up in the middle of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            color = progressColor(),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun AudiobookGenreTagItem(
    modifier: Modifier,
    audiobookCategoryItem: ContentItem<*>,
    audiobookCategoryClick: (ContentItem<*>) -> Unit
) {
    // Keyed on the item, so the string lookup runs again only when a different item is passed in.
    // The item's contentId is used as the identifier for the title text.
    val name = remember(audiobookCategoryItem) {
        App.instance.getStringByIdentifier(audiobookCategoryItem.contentId)
    }
    // The subtitle text is resolved the same way, from the item's imageUrl field.
    val totalContent = remember(audiobookCategoryItem) {
        App.instance.getStringByIdentifier(audiobookCategoryItem.imageUrl)
    }

    // The clickable is added to the caller's modifier, so the whole column (image and both text
    // lines) is one tap target that reports this item.
    val clickModifier = modifier
        .clickable {
            audiobookCategoryClick(audiobookCategoryItem)
        }

    Column(
        modifier = clickModifier.testTag("audiobook.item"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Full width together with aspectRatio(1f) makes the cover a square as wide as its grid
        // cell. The clip rounds its corners after sizing.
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

        // The title is held to one line and ends in an ellipsis when it is too long.
        Text(
            text = name,
            modifier = Modifier.padding(top = 10.dp).testTag("audiobook.item.title"),
            color = primaryTextColor(),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            style = baseTextStyle,
            fontFamily = primaryFontFamily,
            maxLines = 1
        )

        // The subtitle is a smaller single line in the secondary colour and font.
        Text(
            text = totalContent,
            modifier = Modifier.testTag("audiobook.item.subtitle"),
            color = secondaryTextColor(),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            style = baseTextStyle,
            fontFamily = secondaryFontFamily,
            maxLines = 1
        )
    }
}
