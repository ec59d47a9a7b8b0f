/*
 * Compose UI for editing a playlist's items inside a sheet, where the user can tick items, drag
 * them into a new order, remove the ticked ones, cancel or save. State flows down from
 * PlaylistEditViewModel: `items` is read directly, while `selectedIds` and `showDialog` are flows
 * collected into Compose state. User actions flow up only through the callbacks on
 * CombinedEditMediaPlayListItemsClicks. The screen creates one LazyListState and shares it between
 * the reorder state and the derived draggable flag, so both see the same scroll position. The same
 * selected-id list drives each row's tick icon and the bottom remove bar.
 */
package edit.playlist

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sysabex.gncplay.R
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import app.compose.sheet.SheetContainer
import app.compose.toolbar.ContentItem
import app.theme.AppColors
import app.layer.views.AppShapes
import app.theme.AppTypography
import discovery.compose.RemoteImage

/**
 * Renders the localized cancel label as plain clickable text rather than a Button. The caller
 * positions it through `modifier`, and `onClick` runs on each tap.
 */
@Composable
fun CancelButton(
    modifier: Modifier,
    onClick: ()->Unit
) {
    Text(stringResource(R.string.cancel),
        modifier = modifier.clickable { onClick() },
        color = AppColors.textPrimary,
        fontSize = 16f.sp,
        fontFamily = AppTypography.secondaryFont,
        style = AppTypography.button)
}

/**
 * One playlist row, laid out left to right as a selection icon, a thumbnail, the title and
 * optional subtitle, and a drag handle. The row does not work out whether it is selected; the
 * caller passes that in as `isSelected`.
 */
@Composable
fun EditMediaPlayListItem(
    combinedClicks: CombinedEditMediaPlayListItemsClicks,
    fizySectionItem: ContentItem<*>,
    reOrderState: ReorderableLazyListState,
    isSelected:Boolean
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(AppColors.background)
        .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Tapping the icon passes the whole item to addOrRemoveSelectedMedia. The icon changes
        // only after the caller's selected-id list changes and this row recomposes with a new
        // `isSelected`.
        Image(painterResource(if(isSelected) R.drawable.ic_current_playing_selected
                    else R.drawable.ic_current_playing_not_selected),
            "",
            modifier = Modifier
                .clickable { combinedClicks.addOrRemoveSelectedMedia(fizySectionItem) }
                .padding(end = 10.dp)
                .size(20.dp)
        )

        RemoteImage(
            Modifier.size(50.dp).clip(AppShapes.thumbnail),
            fizySectionItem.imageUrl,
            R.drawable.placeholder_album_large,
            R.drawable.placeholder_album_large
        )
        Spacer(Modifier.width(15.dp))
        // `weight(1f)` gives the text column only the width left over after the fixed-size icons,
        // so long titles cannot push the drag handle off the row.
        Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Text(
                fizySectionItem.title,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textPrimary,
                fontSize = 14f.sp,
                fontFamily = AppTypography.primaryFont,
                maxLines = 1,
            )

            // When the subtitle is empty, the row shows a single line of text instead of a blank
            // second line.
            if (fizySectionItem.subtitle.isNotEmpty())
                Text(
                    fizySectionItem.subtitle, modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textSecondary,
                    fontSize = 12f.sp,
                    fontFamily = AppTypography.primaryFont,
                    maxLines = 1
                )
        }

        // `detectReorder` attaches the drag gesture to this handle only. A touch elsewhere on the
        // row does not start a move, so the selection icon stays tappable.
        Image(painterResource(R.drawable.ic_current_playing_drag),
            "",
            modifier = Modifier
                .detectReorder(reOrderState)
                .padding(start = 16.dp, end = 16.dp)
                .size(20.dp)
        )
    }
}

/**
 * Screen entry point that wires the view-model state and the click callbacks into the sheet.
 */
@Composable
fun EditMediaPlayListItemsScreen(
    viewModel: PlaylistEditViewModel,
    combinedClicks: CombinedEditMediaPlayListItemsClicks
) {
    SheetContainer(0.dp) {
        // Unlike the two flows below, `items` is read as a plain property, not collected.
        val items = viewModel.items
        // `collectAsState` recomposes the screen whenever the selection flow emits. The body and
        // the remove bar then both receive the new list.
        val selectedIdList by viewModel.selectedIds.collectAsState()
        val showDialog by viewModel.showDialog.collectAsState()
        val listState = rememberLazyListState()
        // draggable only while the list is scrolled to its top and holds no items
        val dialogDraggable by remember {
            // For example, at index 0 with offset 0 and an empty list, the flag is true. Scrolling
            // by even one pixel, or having any item in the list, makes it false.
            derivedStateOf {
                listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 && items.isEmpty()
            }
        }

        // Keyed on the flag's value, this effect runs once on first composition and again only
        // when the flag flips. So setDialogDraggable is not called on every scroll frame.
        LaunchedEffect(dialogDraggable) {
            combinedClicks.setDialogDraggable(dialogDraggable)
        }

        Column(modifier = Modifier.fillMaxSize()) {

            /*Cancel and save buttons on top*/
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 28.dp)
            ) {
                // Cancel is wired to controlAndClose, not to close directly. Whether the confirm
                // dialog appears is decided through the view model's `showDialog` flow.
                CancelButton(Modifier.align(Alignment.CenterStart), combinedClicks.controlAndClose)
                SaveButton(Modifier.align(Alignment.CenterEnd), combinedClicks.save)
            }

            /*Move Items*/
            Box(modifier = Modifier.fillMaxSize()) {
                // The body is drawn before the remove bar, so the bar sits on top of the list at
                // the bottom edge. The list's 70dp bottom content padding lets the last rows
                // scroll clear of the 60dp bar.
                EditMediaPlaylistBody(
                    listState,
                    items,
                    selectedIdList, /*control with flow*/
                    combinedClicks
                )
                RemoveMediaFromEditList(
                    Modifier.align(Alignment.BottomCenter),
                    combinedClicks = combinedClicks,
                    selectedMediaIdList = selectedIdList
                )
            }
        }

        /*ShowDialog Control*/
        if (showDialog) {
            // The dialog receives showMediaListStateChanged for its dismiss and primary actions,
            // and `close` for its cancel text.
            ShowMediaPlayListItemChangedDialog(
                combinedClicks.showMediaListStateChanged,
                combinedClicks.close
            )
        }
    }
}

/**
 * Scrollable, reorderable list of the playlist items. It uses the LazyListState owned by the
 * screen.
 */
@Composable
fun EditMediaPlaylistBody(
    listState: LazyListState,
    list: List<ContentItem<*>>,
    selectedMediaIdList: List<String>,
    combinedClicks: CombinedEditMediaPlayListItemsClicks
) {
    // moveItem is called during the drag for each position change that canDragOver accepts.
    // onDragEnd does nothing, so the new order is applied only through those moveItem calls.
    val reorderState = rememberReorderableLazyListState(
        onMove = combinedClicks.moveItem,
        listState = listState,
        canDragOver = combinedClicks.canDragOver,
        onDragEnd = { _, _ -> }
    )

    // The `reorderable` modifier installs the drag handling on the list. `state` is the same
    // LazyListState the screen passed in, reached through the reorder state.
    LazyColumn(
        modifier = Modifier.reorderable(reorderState).fillMaxHeight().padding(
            start = 16.dp, end = 4.dp),
        state = reorderState.listState,
        contentPadding = PaddingValues(bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keying rows by contentId lets the list and the reorder state follow an item as it moves.
        // LazyColumn requires unique keys, so a duplicated contentId would throw.
        items(list,
            key = { item -> item.contentId }
        )
        { item ->
            // reorderable's lazy-item form calls animateItemPlacement, gone in Compose 1.8: its base form with animateItem.
            ReorderableItem(reorderState, key = item.contentId,
                defaultDraggingModifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)) { isDragging ->
                val elevation by animateDpAsState(if (isDragging) 8.dp else 0.dp, label = "")
                // The shadow animates from 0dp to 8dp while the row is dragged. The opaque
                // background keeps the rows underneath from showing through the lifted one.
                Column(
                    modifier = Modifier.shadow(elevation)
                        .fillMaxWidth()
                        .background(AppColors.background)
                ) {
                    // This is recomputed only when the item or the selected list changes.
                    // `contains` does a linear scan of the selected ids.
                    val isSelected = remember(item, selectedMediaIdList) {
                        selectedMediaIdList.contains(item.contentId)
                    }
                    // The row gets the same reorder state, so its drag handle drives this list's
                    // reorder.
                    EditMediaPlayListItem(
                        combinedClicks = combinedClicks,
                        fizySectionItem = item,
                        reorderState,
                        isSelected
                    )
                }
            }
        }
    }
}

/**
 * Bottom action bar for the current selection. It shows nothing at all when no item is ticked.
 */
@Composable
fun RemoveMediaFromEditList(
    modifier: Modifier = Modifier,
    combinedClicks: CombinedEditMediaPlayListItemsClicks,
    selectedMediaIdList:List<String>
) {

    // An empty selection returns before any layout is emitted, so the list underneath gets the
    // full area.
    if(selectedMediaIdList.isEmpty()){
        return
    }

    // The bar has a fixed 60dp height and a hard-coded dark background, and it spreads its two
    // actions to opposite ends.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color(0xFF212121))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Clears the selection through clearSelectedMedias. The bar then disappears on the next
        // composition because the list is empty.
        Text(
            text = stringResource(R.string.player_cancel_remove_from_list),
            modifier = Modifier
                .fillMaxHeight()
                .clickable { combinedClicks.clearSelectedMedias() },
            color = AppColors.error,
            fontSize = 14f.sp,
            fontFamily = AppTypography.primaryFont
        )

        // Removal goes through removeSelectedMedias. This composable never edits the list or the
        // selection itself.
        Text(
            text = stringResource(R.string.player_remove_from_current_list),
            modifier = Modifier
                .fillMaxHeight()
                .clickable { combinedClicks.removeSelectedMedias() },
            color = AppColors.primary,
            fontSize = 14f.sp,
            fontFamily = AppTypography.actionFont
        )
    }
}


/**
 * Mirror of CancelButton for the save action. It uses the accent font and calls `onClick` on each
 * tap.
 */
@Composable
fun SaveButton(
    modifier: Modifier,
    onClick: ()->Unit
) {
    Text(
        text = stringResource(R.string.toolbar_save),
        modifier = modifier.clickable { onClick() },
        color = AppColors.textPrimary,
        fontSize = 16f.sp,
        fontFamily = AppTypography.accentFont,
        style = AppTypography.button
    )
}

/**
 * Confirmation dialog shown while the screen's `showDialog` is true. Dismissing it and pressing
 * its main button both report false through `onStateChanged`; only the cancel text calls
 * `onDismissClick`.
 */
@Composable
fun ShowMediaPlayListItemChangedDialog(onStateChanged: (Boolean) -> Unit, onDismissClick: () -> Unit) {
     Dialog(
        {
            // A back press or an outside tap reports false, the same value the main button sends.
            onStateChanged.invoke(false)
        }
     ) {
            // The dialog content is a rounded, padded column with its contents centered
            // horizontally.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.background)
                    .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.cancel_change_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textPrimary,
                    fontSize = 16f.sp,
                    fontFamily = AppTypography.primaryFont,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTypography.button)
                Spacer(modifier = Modifier.height(16.dp))
                Text(stringResource(R.string.cancel_change_desc),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textSecondary,
                    fontSize = 14f.sp,
                    fontFamily = AppTypography.secondaryFont,
                    textAlign = TextAlign.Center,
                    style = AppTypography.button)
                Spacer(modifier = Modifier.height(28.dp))

                /*Save Not selected*/
                Button(
                    onClick = { onStateChanged.invoke(false) },
                    modifier = Modifier.clip(RoundedCornerShape(15.dp)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppColors.primary,
                        contentColor = AppColors.onPrimary
                    ),
                    content = EditMediaPlayListItemsComposables.content
                )

                Spacer(modifier = Modifier.height(16.dp))

                /*No cancel changes*/
                Text(stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable {
                            // At the call site this is combinedClicks.close.
                            onDismissClick.invoke()
                        }
                        .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
                    color = AppColors.textPrimary,
                    fontSize = 16f.sp,
                    fontFamily = AppTypography.primaryFont,
                    textAlign = TextAlign.Center,
                    style = AppTypography.button)
            }
     }
}
