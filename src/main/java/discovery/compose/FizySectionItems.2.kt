package discovery.compose

import android.text.format.DateUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.model.Album
import com.sysabex.model.Episode
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.Radio
import explicit.explicitVisibility
import playback.observePlaying
import app.compose.toolbar.ContentItem
import theme.appFontFamily
import theme.iconTint
import theme.overlayTextColor

@Composable
fun FizySectionVideoItemImage(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    coverImageProperties: CoverImageProperties = CoverImageProperties(),
    onImageLoaded: ((Color) -> Unit)? = null,
    imageDefaults: ContentScale = ContentScale.c()
) {
    // 0 means no content-type icon. That happens when the flag is off or the item is none of the
    // listed types. Episodes reuse the podcast icon.
    val iconData = if (coverImageProperties.showContentTypeIcon) {
        when (fizySectionItem.item) {
            is Radio -> R.drawable.icon_cover_radio
            is Album -> R.drawable.icon_cover_album
            is Playlist -> R.drawable.icon_cover_playlist
            is Podcast -> R.drawable.icon_cover_podcast
            is Episode -> R.drawable.icon_cover_podcast
            else -> 0
        }
    } else {
        0
    }

    fizyImage(
        modifier = modifier,
        url = fizySectionItem.subtitle,
        rank = fizySectionItem.rank,
        positionInSection = fizySectionItem.rank,
        iconData = iconData,
        coverImageOrientation = Orientation.NONE,
        onImageLoaded = onImageLoaded,
        imageDefaults = imageDefaults
    )
}

@Composable
fun FizySectionVideoWithDurationItem(
    modifier: Modifier,
    items: List<ContentItem<*>>,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    onClickPlay: (ContentItem<*>, List<ContentItem<*>>) -> Unit
) {
    // Keyed on the item so the line limit is recomputed when the card is reused for another item.
    // Playlists get two title lines, everything else one.
    val maxLines = remember(fizySectionItem) { if (fizySectionItem.item is Playlist) 2 else 1 }

    //#Region Playing state-STARTS
    var isPlaying by remember { mutableStateOf(false) }

    // Remembered without keys so observePlaying gets the same callback instance on every
    // recomposition. The callback only flips the local flag that picks the play or pause icon.
    val onPlayingChange = remember { { playing: Boolean -> isPlaying = playing } }
    observePlaying(fizySectionItem, onPlayingChange)
    //#Region Playing state-ENDS

    val card = modifier.explicitVisibility(fizySectionItem).clickable(
        onClick = remember(onClickSectionItem, fizySectionItem) { { onClickSectionItem(fizySectionItem) } }
    )
    Column(card) {
        // The 2:1 ratio makes the cover area half as tall as it is wide, so a 300dp-wide card gets
        // a 150dp-tall area.
        Box(Modifier.fillMaxWidth().aspectRatio(2f)) {
            // Blurred, enlarged cover drawn faintly behind the item image
            fizyImage(
                modifier = Modifier
                    .aspectRatio(2f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .alpha(0.25f)
                    .blur(9.dp)
                    .graphicsLayer(scaleX = 3f, scaleY = 3f)
                    .clipToBounds(),
                url = fizySectionItem.subtitle
            )

            // The foreground cover takes 76% of the width so the blurred backdrop stays visible
            // around it.
            fizySectionItemImage(
                modifier = Modifier.fillMaxWidth(0.76f).aspectRatio(1f),
                item = fizySectionItem,
                coverImageProperties = CoverImageProperties(false, false)
            )

            // Duration badge
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.c())
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color.a().copy(alpha = 0.5f))
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.i()
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_video_podcast),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp).size(20.dp)
                )
                // Only episodes carry a duration, so other items show the badge icon with empty
                // text. The value is in seconds: 3725 is formatted as "1:02:05".
                Text(
                    text = (fizySectionItem.item as? Episode)?.let {
                        DateUtils.formatElapsedTime(it.duration)
                    }
                        ?: "",
                    modifier = Modifier,
                    color = overlayTextColor(),
                    fontSize = 10.sp,
                    fontFamily = appFontFamily,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.i()
        ) {
            // Weight lets the text column take whatever width is left after the 10dp spacer and
            // the 36dp play icon.
            Column(Modifier.weight(1f)) {
                FizySectionCircleContent(fizySectionItem)
                explicitContentRow(Modifier, fizySectionItem.isExplicit) {
                    FizySectionItemText(fizySectionItem.title, maxLines = maxLines)
                }
            }

            Spacer(Modifier.width(10.dp))

            // This icon has its own click handler, so tapping it calls onClickPlay with the whole
            // list instead of the card's onClickSectionItem.
            Icon(
                painter = painterResource(id = if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play),
                contentDescription = "",
                modifier = Modifier.size(36.dp).clickable { onClickPlay(fizySectionItem, items) },
                tint = iconTint()
            )
        }
    }
}
