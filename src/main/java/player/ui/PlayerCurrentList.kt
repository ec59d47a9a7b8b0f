package player.ui

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.MediaMetadataWrapper
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import theme.accentColor
import theme.fontFamilyBold
import theme.fontFamilyRegular
import theme.textPrimary

/**
 * The current list panel of the player's bottom sheet (PanelType.CurrentList): the playing queue, a row click
 * plays that item, a long press drags it to another place (the new order goes to the service when the drag
 * ends), a tap on a row's check mark selects it, and the remove button takes the selected rows out of the
 * queue. The player's controls stay under the list.
 */
@Composable
fun PlayerCurrentListContent(
    combinedPlayerClicks: CombinedPlayerClicks,
    mediaMetadata: MediaMetadataCompat?,
    playingMediaList: List<MediaMetadataWrapper>,
    selectedMediaIdList: List<String>,
    currentIndex: Int,
    isPlaying: Boolean,
    repeatMode: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?,
    isShuffle: Boolean,
) {
    val reorderState = rememberReorderableLazyListState(
        onMove = { from, to -> combinedPlayerClicks.moveItem(from, to) },
        canDragOver = combinedPlayerClicks.canDragOver,
        onDragEnd = { _, _ -> combinedPlayerClicks.listOrderChanged() },
    )
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.player_current_list),
                color = textPrimary,
                fontSize = 16.sp,
                fontFamily = fontFamilyBold,
            )
            // Shown while rows are selected: takes them out of the queue and clears the selection.
            if (selectedMediaIdList.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.player_current_list_remove),
                    color = accentColor,
                    fontSize = 14.sp,
                    fontFamily = fontFamilyBold,
                    modifier = Modifier
                        .testTag("player.current.list.remove")
                        .clickable {
                            combinedPlayerClicks.removeSelectedItemsFromQueue(selectedMediaIdList)
                            combinedPlayerClicks.clearSelectedMedias()
                        }
                        .padding(4.dp),
                )
            }
        }
        LazyColumn(
            state = reorderState.listState,
            modifier = Modifier
                .weight(1f)
                .testTag("player.current.list")
                .reorderable(reorderState)
                .detectReorderAfterLongPress(reorderState),
        ) {
            itemsIndexed(playingMediaList, key = { _, item -> item.indexedMediaId }) { index, item ->
                // The library's lazy-item form moves the row with animateItemPlacement, which Compose 1.8 no longer has
                // (NoSuchMethodError as the panel opened): its base form with Compose's animateItem, as that form does.
                ReorderableItem(
                    reorderState,
                    key = item.indexedMediaId,
                    defaultDraggingModifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                ) { _ ->
                    PlayerCurrentListItem(
                        item,
                        isCurrent = index == currentIndex,
                        isSelected = selectedMediaIdList.contains(item.mediaId),
                        combinedPlayerClicks,
                    )
                }
            }
        }
        mediaController(
            mediaMetadata,
            combinedPlayerClicks,
            if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
            isShuffle,
            repeatMode,
            playbackSpeed,
            sleepModeState,
            PlayerAnalyticsDirection.PLAYER_CURRENT_LIST,
        )
    }
}

@Composable
fun PlayerCurrentListItem(
    item: MediaMetadataWrapper,
    isCurrent: Boolean,
    isSelected: Boolean,
    combinedPlayerClicks: CombinedPlayerClicks,
) {
    // A hidden song is dimmed as the list screens' hidden rows are; its click offers to show it again (PlayerFragment).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (item.isHidden) 0.4f else 1f)
            .clickable { combinedPlayerClicks.onQueueMediaItemClick(item.mediaId) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        coverImage(Modifier.size(48.dp), item, false)
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Text(
                text = item.title,
                color = if (isCurrent) accentColor else textPrimary,
                fontSize = 14.sp,
                fontFamily = fontFamilyBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.subTitle,
                color = textPrimary.copy(alpha = 0.6f),
                fontSize = 12.sp,
                fontFamily = fontFamilyRegular,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The check mark toggles the row in the selection (the ids the remove button takes out).
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(if (isSelected) accentColor else textPrimary.copy(alpha = 0.2f))
                .clickable { combinedPlayerClicks.addOrRemoveSelectedMedia(item) },
        )
    }
}

/** The background a queue row shows while it is swiped away. */
@Composable
fun RowScope.DismissBackground() {
    Box(modifier = Modifier.fillMaxSize().background(accentColor))
}

/**
 * The lyrics panel of the player's bottom sheet (PanelType.Lyrics): the lines of the shown lyrics; the lines
 * tapped are chosen, and the continue button shares them with the media they belong to.
 */
@Composable
fun PlayerLyricsShare(
    combinedPlayerClicks: CombinedPlayerClicks,
    playerLyricsUIState: PlayerState,
) {
    val result = playerLyricsUIState as? PlayerState.Result ?: return
    val lines = result.lyricsResult.lyrics?.lrc.orEmpty().map { it.line }
    val chosen = remember(result) { mutableStateListOf<Int>() }
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f)) {
        LazyColumn(modifier = Modifier.weight(1f).padding(16.dp)) {
            itemsIndexed(lines) { index, line ->
                Text(
                    text = line,
                    color = if (chosen.contains(index)) accentColor else textPrimary,
                    fontSize = 16.sp,
                    fontFamily = fontFamilyBold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { if (!chosen.remove(index)) chosen.add(index) }
                        .padding(vertical = 6.dp),
                )
            }
        }
        if (chosen.isNotEmpty()) {
            Text(
                text = stringResource(R.string.player_lyrics_share_continue),
                color = accentColor,
                fontSize = 14.sp,
                fontFamily = fontFamilyBold,
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable {
                        combinedPlayerClicks.shareLyrics(chosen.sorted().map { lines[it] }, result.media)
                    }
                    .padding(16.dp),
            )
        }
    }
}
