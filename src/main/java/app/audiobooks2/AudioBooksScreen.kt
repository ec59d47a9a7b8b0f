/*
 * Builds the Compose screen for the audiobook list: a toolbar, a category tab and a lazily loaded
 * list of rows. AudioBooksScreen collects the view model's edit-mode flag, and
 * AudioBooksScreenBody collects its tab state, sections and offline ids; both pass these down as
 * plain values, so a new emission recomposes the parts that read them. Taps, deletions, back, edit
 * and paging all go out through one CombinedAudioBooksClicks object, and nothing here changes the
 * view model directly. The same Boolean sets the toolbar's FINISH or EDIT mode and decides whether
 * each row shows its remove icon.
 */
package app.audiobooks2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.AppBrushes
import app.theme.AppColors
import app.theme.AppTypography
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ToolbarMode
import com.sysabex.gncplay.transition.ToolbarOptions
import discover.models.StableValue
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main.AudioBooksViewModel
import discovery.compose.FizyImage

/**
 * Lays out one row: an optional remove icon, the artwork, a text column, an optional offline dot
 * and a caret. Tapping anywhere on the row reports onItemClick; in edit mode the remove icon
 * reports onDeleteClick for the same item. The item's fields are used as they stand: contentId
 * fills the title line, imageUrl fills the second line, and subtitle is passed as the image path.
 */
@Composable
fun AudioBooksItem(
    audioBooksItem: ContentItem<*>,
    combinedClicks: CombinedAudioBooksClicks,
    isEditMode: Boolean,
    isOffline: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { combinedClicks.onItemClick(audioBooksItem) }
            .testTag("audiobook.lists.item.body"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The remove icon exists only while isEditMode is true, so turning edit mode on shifts the
        // rest of the row right by the 20 dp icon, its 12 dp end padding and one 10 dp row gap.
        if (isEditMode) {
            Image(
                painter = painterResource(R.drawable.ic_options_remove_item_from_list),
                contentDescription = "",
                modifier = Modifier
                    .clickable { combinedClicks.onDeleteClick(audioBooksItem) }
                    .padding(end = 12.dp)
                    .size(20.dp)
                    .testTag("audiobook.lists.item.body.remove")
            )
        }

        AudioBooksItemImage(audioBooksItem.subtitle)

        // weight(1f) gives the text column all the width left after the fixed-size image, dot and
        // caret, so long text is cut to one line instead of pushing the caret out of the row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = audioBooksItem.contentId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("audiobook.lists.item.body.title"),
                    color = AppColors.titleColor(),
                    fontSize = 14.sp,
                    fontFamily = AppTypography.titleFont(),
                    maxLines = 1,
                )
                // An empty value leaves out the second Text entirely, so a single-line row stays
                // vertically centred by the Box.
                if (audioBooksItem.imageUrl.isNotEmpty()) {
                    Text(
                        text = audioBooksItem.imageUrl,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("audiobook.lists.item.body.subtitle"),
                        color = AppColors.subtitleColor(),
                        fontSize = 12.sp,
                        fontFamily = AppTypography.subtitleFont(),
                        maxLines = 1,
                    )
                }
            }
        }

        // A 14 dp filled circle marks items whose id is in the offline list; its 8 dp padding on
        // each side keeps it clear of the text and the caret.
        if (isOffline) {
            // Read in composition; the draw lambda cannot call composables.
            val circleColor = AppColors.selectedCircle()
            Canvas(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .size(14.dp),
                onDraw = {
                    drawCircle(color = circleColor)
                }
            )
        }

        Image(
            painter = painterResource(R.drawable.icon_list_arrow),
            contentDescription = "",
            modifier = Modifier
                .size(18.dp)
                .testTag("audiobook.lists.item.body.caret"),
            colorFilter = ColorFilter.tint(AppColors.caretColor()),
        )
    }
}

/**
 * Shows the artwork at 60 dp, clipped to the theme's placeholder shape. The same large album
 * placeholder is used both while loading and on error, so a bad path looks the same as an image
 * that has not loaded yet.
 */
@Composable
fun AudioBooksItemImage(
    imagePath: String,
) {
    FizyImage(
        modifier = Modifier
            .size(60.dp)
            .clip(AppBrushes.placeholder()),
        imagePath = imagePath,
        placeholderResId = R.drawable.placeholder_album_large,
        errorResId = R.drawable.placeholder_album_large
    )
}

/**
 * Renders the rows in a LazyColumn with 14 dp gaps, so only rows near the visible area are
 * composed.
 */
@Composable
fun AudioBooksItems(
    data: List<ContentItem<*>>,
    combinedClicks: CombinedAudioBooksClicks,
    offlineAudioBookIds: StableValue<List<Long>>,
    isEditMode: Boolean
) {
    val listState = rememberLazyListState()


    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        state = listState
    ) {
        itemsIndexed(data) { index, item ->
            // Reaching the last item asks for the next page.
            if (index == data.size - 1) {
                // This runs during composition, not from a click, so it fires each time the last
                // row is composed or recomposed. For example, with 20 items it fires whenever
                // index 19 appears.
                combinedClicks.onLoadMoreClick()
            }

            // Keyed on the item and the id holder, so the lookup reruns only when one of them
            // changes. item.title must parse as a Long, or toLong throws NumberFormatException.
            // For example, title "42" counts as offline when 42 is in the list.
            val isOffline = remember(item, offlineAudioBookIds) {
                offlineAudioBookIds.value.contains(item.title.toLong())
            }

            AudioBooksItem(
                audioBooksItem = item,
                combinedClicks = combinedClicks,
                isEditMode = isEditMode,
                isOffline = isOffline,
            )
        }
    }

}

/**
 * Reads edit mode once and feeds that single value to both the toolbar and the body, so within one
 * composition they show the same mode.
 */
@Composable
fun AudioBooksScreen(
    audioBooksViewModel: AudioBooksViewModel,
    combinedAudioBooksClicks: CombinedAudioBooksClicks
) {

    val editMode = audioBooksViewModel.editMode.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(AppColors.cardBackground())
            .padding(end = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.audio_book)
            ),
            showBackIcon = true,
            onBackClick = combinedAudioBooksClicks.endNavigation,
            mode = if (editMode.isFinishMode()) ToolbarMode.FINISH else ToolbarMode.EDIT,
            onActionClick = combinedAudioBooksClicks.onEditClick
        )


        // The third argument is passed by position as isFinishMode and reaches each row as
        // isEditMode.
        AudioBooksScreenBody(
            audioBooksViewModel = audioBooksViewModel,
            combinedAudioBooksClicks = combinedAudioBooksClicks,
            editMode.isFinishMode()
        )
    }

}

@Composable
fun AudioBooksScreenBody(
    audioBooksViewModel: AudioBooksViewModel,
    combinedAudioBooksClicks: CombinedAudioBooksClicks,
    isFinishMode: Boolean
) {
    val viewState = audioBooksViewModel.state.collectAsState()
    val sections = audioBooksViewModel.sections.collectAsState()
    val offlineIds = audioBooksViewModel.offlineIds.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,

        ) {
        showAudioBooksCategoryTab(
            combinedAudioBooksClicks,
            viewState.getViewState()
        )
        Column(
            modifier = Modifier.padding(start = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With an empty section list no LazyColumn is composed, so onLoadMoreClick cannot fire
            // until the list holds at least one item.
            if (sections.getAudioBookList().isNotEmpty()) {
                AudioBooksItems(sections.getAudioBookList(),combinedAudioBooksClicks, offlineIds.getOfflineAudioBookIds(), isFinishMode)
            }
        }
    }
}

/**
 * These readers return State.value. Calling them inside a composable subscribes that composable to
 * later changes of the state.
 */
private fun State<Boolean>.isFinishMode(): Boolean {
    return this.value
}

private fun State<AudioBooksCategoryTabData>.getViewState(): AudioBooksCategoryTabData {
    return this.value
}

private fun State<List<ContentItem<*>>>.getAudioBookList(): List<ContentItem<*>> {
    return this.value
}

private fun State<StableValue<List<Long>>>.getOfflineAudioBookIds(): StableValue<List<Long>> {
    return this.value
}
