/*
 * Renders the search history list as a header row with a title and a clear-all action, followed by
 * one row per history entry. Each row shows an image whose shape is picked from the entry's media
 * type, then text, an offline icon and a delete control. The screen never changes the list itself:
 * every click passes the entry's wrapped item (item.item) or nothing to a callback from the
 * caller, which handles deletion and navigation.
 */
package search.primary.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.OfflineIcon
import app.compose.extensions.closeKeyBoard
import app.compose.extensions.setVisibilityCallback
import app.compose.toolbar.ContentItem
import app.media4.MediaType
import app.search.SearchHistoryData
import app.ui.explicit.explicitVisibility
import theme.fontFamilyBold
import theme.fontFamilyMedium
import app.ui.theme.imageShape
import app.ui.theme.textColorPrimary
import app.ui.theme.textColorSecondary
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import discovery.compose.FizySectionItemImage
import discovery.compose.ExplicitContentRow

@Composable
fun SearchHistoryScreen(
    searchHistoryData: SearchHistoryData,
    onClickItem: (Any?) -> Unit,
    onClickDelete: (Any?) -> Unit,
    onClickDeleteAll: () -> Unit,
) {
    // Only start, top and bottom padding are set, so the right-hand gap comes from each row's own
    // padding and the clear-all text's 16.dp end padding.
    LazyColumn(
        modifier = Modifier.closeKeyBoard().fillMaxSize(),
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            FizyHistoryHeader(onClickDeleteAll)
        }
        // With a null key, Compose keys each row by its position, so state remembered in a row
        // belongs to the position rather than to the entry.
        items(
            items = searchHistoryData.list,
            key = null,
        ) { item ->
            FizyHistoryItem(item, onClickItem, onClickDelete)
        }
    }
}

@Composable
fun FizyHistoryItem(
    item: ContentItem<*>,
    onClickItem: (Any?) -> Unit,
    onClickDelete: (Any?) -> Unit,
) {
    // Because remember is keyed on item, the flag resets to false whenever a different entry lands
    // in this row; the lambda given to setVisibilityCallback is its only writer here.
    var isOfflineContentVisible by remember(item) { mutableStateOf(false) }
    setVisibilityCallback(item) { isOfflineContentVisible = it }
    // clickable comes before padding, so the 4.dp padding ring is part of the tappable area.
    Row(
        modifier = Modifier
            .explicitVisibility(item)
            .fillMaxWidth()
            .clickable { onClickItem(item.item) }
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FizyHistoryItemImage(item)
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 16.dp),
        ) {
            // Both the title part and the subtitle below receive the same offline flag, so they
            // update together when the callback fires.
            ExplicitComposition(item, isOfflineContentVisible)
            ExplicitContentRow(
                modifier = Modifier,
                showExplicit = item.isEnabled,
            ) {
                HistoryItemSubtitle(item, isOfflineContentVisible)
            }
        }
        OfflineIcon(item)
        DeleteIcon(item, onClickDelete)
    }
}

@Composable
fun FizyHistoryItemImage(item: ContentItem<*>) {
    // item.item must be a HistoryItem or this cast throws; keying remember on item runs the cast
    // once per entry.
    val historyItem = remember(item) { item.item as HistoryItem }
    val type = historyItem.type
    // Entries without a type, or with a type that matches no media type, fall back to UNKNOWN.
    val mediaType = if (type.isNullOrBlank()) {
        MediaType.UNKNOWN
    } else {
        // The first media type whose type string matches, ignoring case, wins; for example
        // "artist" and "ARTIST" both select ARTIST.
        MediaType.values().firstOrNull { type.equals(it.type, ignoreCase = true) } ?: MediaType.UNKNOWN
    }
    // Eight types get a 50dp square, ARTIST a 50dp circle and VIDEO an 85x50 thumbnail; any other
    // media type draws no image, so the text column starts at the row's left edge.
    when (mediaType) {
        MediaType.UNKNOWN,
        MediaType.PODCAST,
        MediaType.VIDEO_LIST,
        MediaType.EPISODE,
        MediaType.AUDIOBOOK,
        MediaType.SONG_LIST,
        MediaType.ALBUM,
        MediaType.SONG -> FizyHistorySquareImage(item)
        MediaType.ARTIST -> FizyHistoryCircleImage(item)
        MediaType.VIDEO -> FizyHistoryRectangleImage(item)
        else -> Unit
    }
}

@Composable
fun FizyHistorySquareImage(item: ContentItem<*>) {
    FizySectionItemImage(
        modifier = Modifier
            .size(fizyHistoryItemSize)
            .clip(imageShape()),
        fizySectionItem = item,
    )
}

@Composable
fun FizyHistoryCircleImage(item: ContentItem<*>) {
    FizySectionItemImage(
        modifier = Modifier
            .size(fizyHistoryItemSize)
            .clip(CircleShape),
        fizySectionItem = item,
    )
}

@Composable
fun FizyHistoryRectangleImage(item: ContentItem<*>) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center,
    ) {
        // This is wider than the 50dp images, so video rows push their text 35dp further right.
        FizySectionItemImage(
            modifier = Modifier
                .size(85.dp, 50.dp)
                .clip(imageShape()),
            fizySectionItem = item,
        )
        // Drawn after the thumbnail, the play icon sits on top of it, centred by the Box.
        Image(
            painter = painterResource(id = R.drawable.play_icon),
            contentDescription = "",
        )
    }
}

@Composable
fun FizyHistoryHeader(onClickDeleteAll: () -> Unit) {
    // SpaceBetween pins the title to the left and the clear-all action to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        FizyHistoryTitle()
        FizyHistoryDeleteAll(onClickDeleteAll)
    }
}

@Composable
fun FizyHistoryDeleteAll(onClickDeleteAll: () -> Unit) {
    // clickable is applied first, so the whole padded 36dp-high box is tappable; height fixes that
    // box and wrapContentHeight centres the single line of text inside it.
    Text(
        modifier = Modifier
            .clickable(onClick = onClickDeleteAll)
            .padding(start = 4.dp, end = 16.dp)
            .height(36.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        text = stringResource(id = R.string.search_history_title_clear),
        color = textColorSecondary(),
        fontFamily = fontFamilyMedium(),
        fontSize = 12.sp,
        maxLines = 1,
    )
}

@Composable
fun FizyHistoryTitle() {
    Text(
        modifier = Modifier
            .padding(start = 4.dp, top = 2.dp, bottom = 6.dp),
        text = stringResource(id = R.string.title_search_last),
        color = textColorPrimary(),
        fontFamily = fontFamilyBold(),
        fontSize = 18.sp,
        maxLines = 1,
    )
}

@Composable
fun DeleteIcon(item: ContentItem<*>, onClickDelete: (Any?) -> Unit) {
    // size 42.dp then padding 15.dp leaves a 12dp glyph (42 − 2 × 15) inside a 42dp touch target,
    // and clickable before size makes the full 42dp respond.
    Icon(
        painter = painterResource(id = R.drawable.cross_gray),
        contentDescription = "",
        modifier = Modifier
            .clickable { onClickDelete(item.item) }
            .size(42.dp)
            .padding(15.dp),
        tint = Color(0xFF9D9C9E),
    )
}

/**
 * Shared by the square and circle images so both match the 50dp height of the video thumbnail.
 */
private val fizyHistoryItemSize = 50.dp
