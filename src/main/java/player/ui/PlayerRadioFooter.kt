/*
 * Renders a player footer with a header row above a horizontally scrolling strip of queue items.
 * PlayerRadioFooter decides whether anything is shown at all, based on orientation and a media
 * type read from the metadata bundle. It then lays out RadioFooterTitle and RadioFooterAllRadios
 * side by side above PlayerRadioFooterContent. Tapping a strip item passes its mediaId to the
 * callback taken from CombinedPlayerClicks, while the header link opens the CurrentList panel
 * through the bottom sheet state read from a composition local.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import app.compose.toolbar.MediaMetadataWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import discovery.compose.RemoteImage
import theme.defaultTextStyle
import theme.fontFamilyBold
import theme.fontFamilyMedium
import theme.fontFamilyRegular
import theme.iconTint
import theme.textPrimary

@Composable
fun PlayerRadioFooter(mediaMetadataCompat: MediaMetadataCompat?, playingMediaList: List<MediaMetadataWrapper>, combinedPlayerClicks: CombinedPlayerClicks) {
    // Returns before emitting any UI when isLandscape() is true, so landscape gets no footer
    // regardless of the media.
    if (isLandscape()) return

    // The footer is only shown for media of type 3
    val mediaType = mediaMetadataCompat?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
    // Null metadata or a null bundle falls back to 0 through the elvis operator, and
    // Bundle.getLong returns 0 for a missing key, so all these cases hide the footer.
    val isRadioType = mediaType == 3
    if (!isRadioType) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pins the title to the start and the all-list link to the end of the row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            RadioFooterTitle()
            RadioFooterAllRadios()
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Only the queue-item click handler is handed to the strip; an empty list still shows the
        // header with an empty row.
        PlayerRadioFooterContent(playingMediaList, combinedPlayerClicks.onQueueMediaItemClick)
    }
}

@Composable
fun PlayerRadioFooterContent(playingMediaList: List<MediaMetadataWrapper>, onQueueMediaItemClick: (String) -> Unit) {
    // Each item is 100dp wide with 15dp gaps, and LazyRow composes only the items currently in
    // view.
    LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
        items(playingMediaList) {
            RadioFooterContentItem(it, onQueueMediaItemClick)
        }
    }
}

@Composable
fun RadioFooterAllRadios() {
    // The state holder is read during composition so the click lambda below can call showMenu on
    // it later.
    val localBottomSheetState = localBottomSheetState.current
    Row(
        modifier = Modifier
            .clickable { localBottomSheetState.showMenu(PanelType.CurrentList) }
            .padding(top = 5.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.player_list_all), color = textPrimary, fontSize = 12.sp, fontFamily = fontFamilyRegular, style = defaultTextStyle)
        Icon(painter = painterResource(R.drawable.icon_list_arrow), contentDescription = "", modifier = Modifier.size(12.dp), tint = iconTint)
    }
}

@Composable
fun RadioFooterContentItem(mediaMetadataWrapper: MediaMetadataWrapper, onQueueMediaItemClick: (String) -> Unit) {
    Column(modifier = Modifier
        .width(100.dp)
        .clickable {
            onQueueMediaItemClick(mediaMetadataWrapper.mediaId)
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // weight(1f, true) gives the image whatever column height is left after the title below
        // it.
        RemoteImage(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .clip(RoundedCornerShape(size = 10.dp)),
            imageUrl = mediaMetadataWrapper.imagePath, placeholder = R.drawable.placeholder_list_large,
            error = R.drawable.placeholder_list_large
        )
        // Titles are cut to one line and end in an ellipsis when wider than the 100dp item.
        Text(text = mediaMetadataWrapper.title, modifier = Modifier.padding(top = 6.dp), color = textPrimary, fontSize = 12.sp, fontFamily = fontFamilyBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
fun RadioFooterTitle() {
    Text(text = stringResource(R.string.player_other_radios), color = textPrimary, fontSize = 14.sp, fontFamily = fontFamilyMedium, style = defaultTextStyle)
}
