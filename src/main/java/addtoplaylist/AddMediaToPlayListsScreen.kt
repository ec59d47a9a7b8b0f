/*
 * Builds the bottom-sheet content where the user picks which playlists a media item should be
 * added to or removed from. AddMediaToPlayListsScreen collects the view model's flows and, once
 * the state is Success, passes them to AddMediaToPlaylistResultScreen. That screen fills one
 * LazyColumn with the group of playlists that already hold the item, then the other playlists
 * headed by a row for creating a new one. Selection is derived, not stored here: an existing
 * playlist counts as ticked unless it is in the remove list, and any other playlist only when it
 * is in the add list. Taps go out through CombinedAddMediaClicks and the updated lists come back
 * from the view model; only the show-all toggle, the draft name and the scroll state are local.
 */
package addtoplaylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import discovery.compose.FizySectionItemImage
import discovery.compose.CoverImageProperties
import kotlinx.coroutines.launch
import app.compose.toolbar.ContentItem
import app.compose.sheet.SheetContainer
import androidx.compose.foundation.text.BasicTextField
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Footer pill that closes the card of existing playlists; it has only bottom rounding because the
 * rows above it end with square corners once there are more than three playlists.
 */
@Composable
fun ShowAllMediaExistPlaylistItem(
  showAll: Boolean,
  onShowAllChange: () -> Unit,
) {
  // The 13dp side padding and the 7% primary tint match MediaExistPlaylistItem, so the footer
  // reads as the last part of the same card.
  Box(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(start = 13.dp, end = 13.dp)
        .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 10.dp, bottomEnd = 10.dp))
        .background(AppColors.primary.copy(alpha = 0.07f))
        .padding(10.dp)
        .clickable { },
  ) {
    Text(
      text = stringResource(id = if (showAll) R.string.add_song_to_mylist_show_less else R.string.add_song_to_mylist_show_all),
      modifier =
        Modifier
          .align(Alignment.Center)
          .clip(RoundedCornerShape(20.dp))
          .clickable {
            // The toggle state belongs to the caller; only this inner text triggers it.
            onShowAllChange()
          }.background(AppColors.primary.copy(alpha = 0.07f))
          .padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 8.dp),
      color = AppColors.primary,
      fontSize = 12.sp,
      fontFamily = AppTypography.regularFontFamily,
      letterSpacing = 0.sp,
      textAlign = TextAlign.Center,
      style = AppTypography.defaultTextStyle,
    )
  }
}

// Shows only the first three playlists until the user asks for all of them
fun LazyListScope.mediaExistList(
  mediaExistList: List<ContentItem<*>>,
  mediaRemoveList: List<ContentItem<*>>,
  addOrRemoveExistMedia: (ContentItem<*>) -> Unit,
  showAll: Boolean,
  onShowAllChange: () -> Unit,
) {
  // take(3) returns the whole list when it is shorter, so with two playlists both are shown and no
  // footer follows.
  val list =
    if (showAll) {
      mediaExistList
    } else {
      mediaExistList.take(3)
    }
  // index is the position in the shown list while count is the full size; with five playlists
  // collapsed, index 2 is not count - 1 = 4, so the third row keeps square bottom corners and the
  // footer closes the card.
  itemsIndexed(list) { index, item ->
    val isSelected = !mediaRemoveList.contains(item)
    MediaExistPlaylistItem(
      fizySectionItem = item,
      index = index,
      count = mediaExistList.size,
      addOrRemoveExistMedia = addOrRemoveExistMedia,
      isSelected = isSelected,
    )
  }
  // The footer appears only when something can be hidden; with exactly three, the third row is
  // last and rounds its own bottom.
  if (mediaExistList.size > 3) {
    item {
      ShowAllMediaExistPlaylistItem(
        showAll = showAll,
        onShowAllChange = onShowAllChange,
      )
    }
  }
}

/**
 * Emits the header, the new-playlist row, then one row per playlist lacking the media; a row is
 * ticked only when its item is in addMediaList.
 */
fun LazyListScope.mediaNotExistList(
  notExistList: List<ContentItem<*>>,
  addMediaList: List<ContentItem<*>>,
  combinedAddMediaClicks: CombinedAddMediaClicks,
  isCreateEnabled: Boolean,
  suggestedNewPlayListName: String,
  mediaType: Int,
) {
  // Header and create row are emitted even when notExistList is empty, so a new playlist can still
  // be created.
  item {
    MediaNotExistListHeader()
  }
  item {
    AddNewPlaylist(
      combinedAddMediaClicks,
      isCreateEnabled,
      suggestedNewPlayListName,
      mediaType,
    )
  }
  items(notExistList) { item ->
    val isSelected = addMediaList.contains(item)
    MediaNotExistPlaylistItem(
      item,
      addOrRemoveNotExistMedia = combinedAddMediaClicks.addOrRemoveNotExistMedia,
      isSelected = isSelected,
    )
  }
}

/**
 * Shows only the selected or unselected image; the tap itself is handled by the enclosing row.
 */
@Composable
fun AddMediaCheckBox(
  isSelected: Boolean,
) {
  Image(
    painter = painterResource(id = if (isSelected) R.drawable.ic_current_playing_selected else R.drawable.ic_current_playing_not_selected),
    contentDescription = "",
    modifier =
      Modifier
        .padding(start = 16.dp, end = 10.dp)
        .size(20.dp),
  )
}

/**
 * The Button itself stays enabled; the disabled look comes from the 0.5 alpha and the guard in
 * onClick, so taps while disabled do nothing.
 */
@Composable
fun AddMediaCompleteButton(
  modifier: Modifier,
  combinedAddMediaClicks: CombinedAddMediaClicks,
  isCompleteDisabled: Boolean,
) {
  val colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primary)
  Button(
    onClick = {
      if (!isCompleteDisabled) {
        combinedAddMediaClicks.onCompleteClick()
      }
    },
    modifier =
      modifier
        .padding(16.dp)
        .clip(RoundedCornerShape(10.dp))
        .alpha(if (isCompleteDisabled) 0.5f else 1.0f),
    colors = colors,
  ) {
    Text(text = stringResource(id = R.string.mymusic_mylist_song_add_media_complete))
  }
}

/**
 * Square cover of the given size with 5dp corners; existing rows use 60dp and other rows 50dp.
 */
@Composable
fun AddMediaListImage(fizySectionItem: ContentItem<*>, size: Dp) {
  FizySectionItemImage(
    modifier =
      Modifier
        .size(size)
        .aspectRatio(1f)
        .clip(RoundedCornerShape(5.dp)),
    fizySectionItem = fizySectionItem,
    coverProperties = CoverImageProperties(false, false),
  )
}

@Composable
fun AddMediaListTitle(title: String) {
  // Long names are cut to one line with an ellipsis so the tick box keeps its place at the end of
  // the row.
  Text(
    text = title,
    modifier = Modifier.fillMaxWidth(),
    color = AppColors.textPrimary,
    fontSize = 14.sp,
    fontFamily = AppTypography.boldFontFamily,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = AppTypography.defaultTextStyle,
  )
}

@Composable
fun AddMediaListSubtitle(subTitle: String) {
  // With an empty subtitle no Text is emitted, and the title alone is centred vertically in the
  // row.
  if (subTitle.isEmpty()) return
  Text(
    text = subTitle,
    modifier = Modifier.fillMaxWidth(),
    color = AppColors.textSecondary,
    fontSize = 12.sp,
    fontFamily = AppTypography.regularFontFamily,
    maxLines = 1,
    style = AppTypography.defaultTextStyle,
  )
}

/**
 * One row of the existing-playlist card; its corners and inner padding depend on where it sits in
 * the group of count rows.
 */
@Composable
fun MediaExistPlaylistItem(
  fizySectionItem: ContentItem<*>,
  index: Int,
  count: Int,
  addOrRemoveExistMedia: (ContentItem<*>) -> Unit,
  isSelected: Boolean,
) {
  // Rounds only the outer corners of the group of playlists
  val shape =
    remember(index, count) {
      // Worked cases: count 1 rounds all corners; count 3 gives index 0 top corners, index 1 none,
      // index 2 bottom corners; with four or more only index 0 is rounded, because the footer item
      // always follows and rounds the bottom.
      if (count == 1) {
        RoundedCornerShape(10.dp)
      } else if (count in 2..3) {
        when (index) {
          0 -> RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
          count - 1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 10.dp, bottomEnd = 10.dp)
          else -> RoundedCornerShape(0.dp)
        }
      } else if (index == 0) {
        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
      } else {
        RoundedCornerShape(0.dp)
      }
    }
  // Outer edges get 10dp and inner edges 7dp, so two neighbouring rows leave 14dp between their
  // covers.
  val paddingValues =
    remember(index, count) {
      if (count == 1) {
        PaddingValues(10.dp)
      } else if (index == 0) {
        PaddingValues(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 7.dp)
      } else if (index == count - 1) {
        PaddingValues(start = 10.dp, top = 7.dp, end = 10.dp, bottom = 10.dp)
      } else {
        PaddingValues(start = 10.dp, top = 7.dp, end = 10.dp, bottom = 7.dp)
      }
    }
  // clip and background come before the inner padding, so the tint fills the padding too;
  // clickable comes after it, so the touch area is the inset content only.
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(start = 13.dp, end = 13.dp)
        .clip(shape)
        .background(AppColors.primary.copy(alpha = 0.07f))
        .padding(paddingValues)
        .clickable {
          // Only reports the tap; whether the item enters or leaves the remove list is decided by
          // the caller and shows up on the next recomposition.
          addOrRemoveExistMedia(fizySectionItem)
        },
    verticalAlignment = Alignment.CenterVertically,
  ) {
    AddMediaListImage(fizySectionItem, 60.dp)
    Column(
      modifier =
        Modifier
          .fillMaxWidth()
          .weight(1f)
          .padding(PaddingValues(start = 16.dp)),
    ) {
      AddMediaListTitle(fizySectionItem.title)
      AddMediaListSubtitle(fizySectionItem.imageUrl)
    }
    AddMediaCheckBox(isSelected)
  }
}

@Composable
fun MediaNotExistListHeader() {
  // Title above the playlists that do not yet hold the media, padded 20dp on every side.
  Text(
    text = stringResource(id = R.string.add_song_to_mylist_all),
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(20.dp),
    color = AppColors.textPrimary,
    fontSize = 18.sp,
    fontFamily = AppTypography.boldFontFamily,
    style = AppTypography.defaultTextStyle,
  )
}

/**
 * Plain row without a card background; the 20dp sides and 14dp bottom match AddNewPlaylist so the
 * create row lines up with these.
 */
@Composable
fun MediaNotExistPlaylistItem(
  fizySectionItem: ContentItem<*>,
  addOrRemoveNotExistMedia: (ContentItem<*>) -> Unit,
  isSelected: Boolean,
) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(start = 20.dp, end = 20.dp, bottom = 14.dp)
        .clickable {
          addOrRemoveNotExistMedia(fizySectionItem)
        },
    verticalAlignment = Alignment.CenterVertically,
  ) {
    AddMediaListImage(fizySectionItem, 50.dp)
    Column(
      modifier =
        Modifier
          .fillMaxWidth()
          .weight(1f)
          .padding(PaddingValues(start = 16.dp)),
    ) {
      AddMediaListTitle(fizySectionItem.title)
      AddMediaListSubtitle(fizySectionItem.imageUrl)
    }
    AddMediaCheckBox(isSelected)
  }
}

@Composable
fun AddMediaUILoading() {
  // A fixed 200dp height gives the sheet a size while the lists load.
  Box(
    modifier =
      Modifier
        .fillMaxWidth()
        .height(200.dp),
  ) {
    CircularProgressIndicator(
      modifier = Modifier.align(Alignment.Center),
      color = AppColors.accent,
    )
  }
}

@Composable
fun AddMediaToPlaylistResultScreen(
  mediaExistList: List<ContentItem<*>>,
  mediaNotExistList: List<ContentItem<*>>,
  mediaAddList: List<ContentItem<*>>,
  mediaRemoveList: List<ContentItem<*>>,
  combinedAddMediaClicks: CombinedAddMediaClicks,
  isCreateEnabled: Boolean,
  suggestedNewPlayListName: String,
  isCompleteDisabled: Boolean,
  mediaType: Int,
) {
  val listState = rememberLazyListState()
  val isListAtTop by remember {
    // derivedStateOf makes readers recompose only when this Boolean flips, not on every scrolled
    // pixel.
    derivedStateOf {
      listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
    }
  }
  // Tells the caller whether the list is scrolled to its very top
  LaunchedEffect(isListAtTop) {
    // Runs on first composition and on every flip of isListAtTop, so the caller gets the starting
    // value too.
    combinedAddMediaClicks.setDialogDraggable(isListAtTop)
  }
  // Plain remember: the toggle resets to collapsed whenever this screen leaves composition, for
  // example when the state goes back to Loading.
  var showAll by remember { mutableStateOf(false) }
  val onShowAllChange: () -> Unit = {
    showAll = !showAll
  }
  Box(modifier = Modifier.fillMaxWidth()) {
    // The 70dp bottom padding keeps the last rows clear of the complete button drawn over the list
    // at BottomCenter.
    LazyColumn(
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(bottom = 70.dp),
      state = listState,
    ) {
      // Both groups go into one LazyColumn so they scroll together and listState measures the
      // whole list.
      mediaExistList(
        mediaExistList,
        mediaRemoveList,
        combinedAddMediaClicks.addOrRemoveExistMedia,
        showAll,
        onShowAllChange,
      )
      mediaNotExistList(
        mediaNotExistList,
        mediaAddList,
        combinedAddMediaClicks,
        isCreateEnabled,
        suggestedNewPlayListName,
        mediaType,
      )
    }
    AddMediaCompleteButton(
      Modifier.align(Alignment.BottomCenter),
      combinedAddMediaClicks,
      isCompleteDisabled,
    )
  }
}

@Composable
fun AddMediaToPlayListsScreen(
  viewModel: AddToPlaylistViewModel,
  combinedAddMediaClicks: CombinedAddMediaClicks,
) {
  // Each flow is collected on its own, so a change in any one of them recomposes this screen.
  val uiState by viewModel.uiState.collectAsState()
  val mediaExistList by viewModel.mediaExistList.collectAsState()
  val mediaNotExistList by viewModel.mediaNotExistList.collectAsState()
  val mediaAddList by viewModel.mediaAddList.collectAsState()
  val mediaRemoveList by viewModel.mediaRemoveList.collectAsState()
  val isCreateEnabled by viewModel.isCreateEnabled.collectAsState()
  val suggestedNewPlayListName by viewModel.suggestedNewPlayListName.collectAsState()
  val isCompleteDisabled by viewModel.isCompleteDisabled.collectAsState()
  // mediaType is read once per composition as a plain property, not observed like the flows above.
  val mediaType = viewModel.mediaType
  val scope = rememberCoroutineScope()
  SheetContainer(10.dp) {
    Box(
      modifier =
        Modifier
          .fillMaxWidth()
          .onGloballyPositioned { coordinates ->
            scope.launch {
              combinedAddMediaClicks.makeItFullyVisible()
            }
          },
    ) {
      // States other than Loading and Success render nothing inside the sheet.
      when (uiState) {
        is AddMediaUiState.Loading -> AddMediaUILoading()
        is AddMediaUiState.Success ->
          AddMediaToPlaylistResultScreen(
            mediaExistList,
            mediaNotExistList,
            mediaAddList,
            mediaRemoveList,
            combinedAddMediaClicks,
            isCreateEnabled,
            suggestedNewPlayListName,
            isCompleteDisabled,
            mediaType,
          )
        else -> {}
      }
    }
  }
}

/**
 * Row with two modes chosen by isCreateEnabled: a text field for the new name, or a title and
 * hint; tapping the row only calls setCreateNewPlayListAvailability and the mode follows whatever
 * the caller passes back.
 */
@Composable
fun AddNewPlaylist(
  combinedAddMediaClicks: CombinedAddMediaClicks,
  isCreateEnabled: Boolean,
  suggestedNewPlayListName: String,
  mediaType: Int,
) {
  // Keyed on the suggestion: the draft starts as the suggested name, keeps the user's edits, and
  // is replaced when the view model suggests a different name.
  var newPlayListName by remember(suggestedNewPlayListName) { mutableStateOf(suggestedNewPlayListName) }
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(start = 20.dp, end = 20.dp, bottom = 14.dp)
        .clickable {
          combinedAddMediaClicks.setCreateNewPlayListAvailability()
        },
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(
      painter = painterResource(id = R.drawable.ic_add_list),
      contentDescription = "",
      modifier =
        Modifier
          .size(50.dp)
          .aspectRatio(1f)
          .clip(RoundedCornerShape(5.dp)),
    )
    if (isCreateEnabled) {
      Row(
        modifier =
          Modifier
            .fillMaxWidth()
            .padding(PaddingValues(start = 16.dp)),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The trailing lambda is onValueChange and writes each edit into the draft.
        NewPlayListTextField(
          Modifier.weight(1f),
          newPlayListName,
          actionDone = {
            if (newPlayListName.isNotEmpty()) {
              combinedAddMediaClicks.createNewPlayList(newPlayListName)
            }
          },
        ) {
          newPlayListName = it
        }
        if (newPlayListName.isNotEmpty()) {
          Text(
            text = stringResource(id = R.string.add_song_to_mylist_create),
            modifier =
              Modifier
                .clickable {
                  combinedAddMediaClicks.createNewPlayList(newPlayListName)
                }.padding(10.dp),
            color = AppColors.accent,
            fontSize = 12.sp,
            fontFamily = AppTypography.boldFontFamily,
            maxLines = 1,
            style = AppTypography.defaultTextStyle,
          )
        }
      }
    } else {
      Column(
        modifier =
          Modifier
            .fillMaxWidth()
            .padding(PaddingValues(start = 16.dp)),
      ) {
        // Media type 5 is an episode
        val titleId =
          remember(mediaType) {
            // Any value other than 5 uses the playlist texts; remember keeps the chosen id until
            // mediaType changes.
            if (mediaType == 5) R.string.add_episode_to_my_episodelist_name else R.string.add_song_to_mylist_name
          }
        AddMediaListTitle(stringResource(id = titleId))
        val subtitleId =
          remember(mediaType) {
            if (mediaType == 5) R.string.add_episode_to_my_episodelist_action_msg else R.string.add_song_to_mylist_action_msg
          }
        AddMediaListSubtitle(stringResource(id = subtitleId))
      }
    }
  }
}

/**
 * Single-line field whose Done key runs actionDone; the caller owns the text and receives every
 * edit through onValueChange.
 */
@Composable
fun NewPlayListTextField(
  modifier: Modifier,
  value: String,
  actionDone: () -> Unit,
  onValueChange: (value: String) -> Unit,
) {
  val focusRequester = remember { FocusRequester() }
  BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier =
      modifier
        .fillMaxWidth()
        .focusRequester(focusRequester),
    textStyle =
      TextStyle(
        color = AppColors.textPrimary,
        fontSize = 14.sp,
        fontFamily = AppTypography.boldFontFamily,
      ),
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    keyboardActions =
      KeyboardActions(
        onDone = {
          actionDone()
        },
      ),
    singleLine = true,
    cursorBrush = SolidColor(AppColors.accent),
  )
  // Keyed on Unit, focus is requested once each time the field enters composition, that is each
  // time the create mode opens, so typing can start at once.
  LaunchedEffect(Unit) {
    focusRequester.requestFocus()
  }
}
